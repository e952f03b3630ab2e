// Stand-in for the AMap search SDK's GeocodeResult (forward geocoding), which the app only names in
// its OnGeocodeSearchListener; the stand-in never produces one.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
