// Stand-in for the Maps SDK's GoogleMapOptions, which the project only names as a type.
package com.google.android.gms.maps;

public final class GoogleMapOptions {
}
