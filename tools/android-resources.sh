#!/usr/bin/env bash
# Build step (generate-sources): puts every AAR's classes on the class paths and compiles the app's
# resources with Debian's aapt (v1) together with the AARs' resources, writing R classes and resources.ap_.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
x="$t/aar-x"
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf "$x" "$t/generated-sources/r"
mkdir -p "$x" "$t/classes" "$t/test-classes" "$t/generated-sources/r"

unpack() { # aar, dir, classes-out
  mkdir -p "$2"; unzip -q -o "$1" -d "$2"
  local jar
  for jar in "$2"/classes.jar "$2"/libs/*.jar; do
    [ -f "$jar" ] || continue
    if [[ "$1" == *slidinguppanel* || "$(basename "$1")" == library-3.4.0.aar ]]; then
      # SlidingUpPanel still names the old support library: rewrite its references to androidx.
      "$JAVA" -cp "$t/tools/*" "$base/tools/RemapSupport.java" "$jar" "$jar.remapped"
      jar="$jar.remapped"
    fi
    unzip -q -o "$jar" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' -d "$3"
  done
}
JAVA="${JAVA_HOME:+$JAVA_HOME/bin/}java"

ress=(); pkgs=()
for aar in "$t"/aars/main/*.aar; do
  d="$x/$(basename "$aar" .aar)"
  unpack "$aar" "$d" "$t/classes"
  if [ -d "$d/res" ]; then
    # aapt v1 fixes: <id name=".."/> items, format= on android: attrs
    find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
    ress+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$t"/aars/test/*.aar; do
  [ -f "$aar" ] || continue
  unpack "$aar" "$x/test-$(basename "$aar" .aar)" "$t/test-classes"
done

# aapt v1 can't resolve an @id used before its @+id: declare every @+id once more in values.
ids="$x/ids/res/values"; mkdir -p "$ids"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' "$base/src/main/res" "$x"/*/res 2>/dev/null | sed 's#@+id/##' | sort -u |
    sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$ids/ids.xml"

# androidx.core names android:lStar (API 31), which this framework-res lacks: a tiny extra framework package.
fx="$x/framework-extra"; mkdir -p "$fx/res/values"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$fx/AndroidManifest.xml"
cat > "$fx/res/values/values.xml" <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
aapt package -f -x -M "$fx/AndroidManifest.xml" -S "$fx/res" -I "$fw" -F "$fx/framework-extra.apk"

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$fw" -I "$fx/framework-extra.apk" \
  -S "$base/src/main/res" "${ress[@]}" -S "$x/ids/res" -J "$t/generated-sources/r" --extra-packages "$extra" \
  -F "$t/resources.ap_"
