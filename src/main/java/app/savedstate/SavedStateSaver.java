/*
 * Supplies a SavedStateHandleImpl's contents to the SavedStateRegistry as a Bundle. saveState
 * first passes, key by key, the current value of each MutableStateFlow and the Bundle from each
 * nested provider to the handle. It then turns the handle's LinkedHashMap into key/value pairs for
 * bundleOf.
 */
package app.savedstate;

import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.lifecycle.internal.SavedStateHandleImpl;
import androidx.savedstate.SavedStateRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class SavedStateSaver implements SavedStateRegistry.SavedStateProvider {
    public final SavedStateHandleImpl handle;

    public SavedStateSaver(SavedStateHandleImpl savedStateHandleImpl) {
        this.handle = savedStateHandleImpl;
    }

    @Override // androidx.savedstate.SavedStateRegistry.SavedStateProvider
    public final Bundle saveState() {
        SavedStateHandleImpl handle = this.handle;
        // Copy current flow values and nested provider states into the handle before bundling
        for (Map.Entry entry : (Set<Map.Entry>) MapsKt.p(handle.d).entrySet()) {
            handle.a((String) entry.getKey(), ((MutableStateFlow) entry.getValue()).getValue());
        }
        for (Map.Entry entry : (Set<Map.Entry>) MapsKt.p(handle.b).entrySet()) {
            handle.a((String) entry.getKey(), ((SavedStateRegistry.SavedStateProvider) entry.getValue()).saveState());
        }
        LinkedHashMap values = handle.a;
        Pair[] pairs;
        // An empty map yields a zero-length array and therefore an empty Bundle.
        if (values.isEmpty()) {
            pairs = new Pair[0];
        } else {
            // Pairs follow the map's insertion order, e.g. {"count"=3, "name"="x"} becomes
            // Pair("count",3), Pair("name","x").
            ArrayList list = new ArrayList<>(values.size());
            for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                list.add(new Pair(key, value));
            }
            pairs = (Pair[]) list.toArray(new Pair[0]);
        }
        // bundleOf throws IllegalArgumentException if a value has a type a Bundle cannot hold.
        return BundleKt.bundleOf(Arrays.copyOf(pairs, pairs.length));
    }
}
