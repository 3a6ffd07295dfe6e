// Stand-in for Google data transport's EventInternal.
package com.google.android.datatransport.runtime;

public class EventInternal {
}
