/*
 * Stand-in for what Google Play services hands an app's map when the map is ready: a GoogleMap
 * over its public delegate interface IGoogleMapDelegate, and the delegates behind
 * CameraUpdateFactory and BitmapDescriptorFactory. Where Play services is absent (as under
 * Robolectric) getMapAsync never answers; with this, a host can hand onMapReady a GoogleMap.
 * Every call reaching a delegate is recorded in calls as {method name, arguments...}: markers
 * (addMarker with its MarkerOptions), camera moves and map types. Camera updates and marker icons
 * wrap the recorded call that made them. Nothing is drawn.
 */
package com.google.android.gms.maps;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzk;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MapStandIn implements InvocationHandler {

    public final List<List<Object>> calls = new ArrayList<>();
    public final GoogleMap map;

    public MapStandIn() {
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class));
        BitmapDescriptorFactory.zza(proxy(zzk.class));
        map = new GoogleMap(proxy(IGoogleMapDelegate.class));
    }

    /** The recorded calls of the given method, without their names. */
    public List<List<Object>> calls(String method) {
        List<List<Object>> found = new ArrayList<>();
        for (List<Object> call : calls)
            if (call.get(0).equals(method))
                found.add(call.subList(1, call.size()));
        return found;
    }

    /** The recorded call that made a camera update or a marker icon. */
    public static List<Object> madeBy(IObjectWrapper wrapper) {
        return ObjectWrapper.unwrap(wrapper);
    }

    private <T> T proxy(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        List<Object> call = new ArrayList<>(List.of(method.getName()));
        if (args != null)
            call.addAll(Arrays.asList(args));
        calls.add(call);
        Class<?> type = method.getReturnType();
        if (type == IObjectWrapper.class)
            return ObjectWrapper.wrap(call);
        if (type.isInterface())
            return proxy(type);
        // Primitive results come back as zero or false and other class-typed results, such as a
        // camera position, as null, where the real map delegate reports its actual state.
        return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
    }
}
