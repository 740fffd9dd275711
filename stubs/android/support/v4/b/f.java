// Stand-in for support-v4's ArrayMap under its obfuscated name: the served
// android.support.v4.util.SimpleArrayMap (containsKey, put, get).
package android.support.v4.b;

import android.support.v4.util.SimpleArrayMap;

public class f<K, V> extends SimpleArrayMap<K, V> {
}
