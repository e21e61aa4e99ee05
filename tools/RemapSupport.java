// Build step: rewrites a jar's references to the old Android support library into androidx names.
import java.io.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

public class RemapSupport {
    /**
     * Prefixes are tried in order and the first match wins; an entry ending in a slash moves a
     * whole package, so android/support/v4/view/ViewCompat becomes androidx/core/view/ViewCompat.
     */
    static final String[][] MAP = {
        {"android/support/v4/widget/ScrollerCompat", "androidx/core/widget/ScrollerCompat"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/annotation/", "androidx/annotation/"},
    };

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (String[] m : MAP) if (name.startsWith(m[0])) return m[1] + name.substring(m[0].length());
                return name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            // Every entry goes to the output jar under its own name, with non-class files copied
            // byte for byte.
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] bytes = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    // Flag 0 keeps the existing max stack values and frames, which a pure rename
                    // leaves valid.
                    ClassWriter w = new ClassWriter(0);
                    new ClassReader(bytes).accept(new ClassRemapper(w, remapper), 0);
                    bytes = w.toByteArray();
                }
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(bytes);
            }
        }
    }
}
