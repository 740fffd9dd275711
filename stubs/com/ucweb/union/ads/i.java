// Stand-in for the UC union ad (what listeners are told about); g is one.
package com.ucweb.union.ads;

public interface i {
}
