/*
 * Bundles, for each permission, a request number, an image, title and text resources, and the
 * Android manifest permission name. The only constant, GEO, asks for ACCESS_FINE_LOCATION. Each
 * value passes unchanged through the constructor to a plain getter.
 */
package ru.taltavia.faktura.multibank.model;

import android.Manifest;

import ru.taltavia.faktura.multibank.R;

public enum PermissionType {
    GEO(144, R.drawable.ic_geo_onboarding, R.string.geo_onboarding_title, R.string.geo_onboarding_text,
            Manifest.permission.ACCESS_FINE_LOCATION);

    private final int requestPermission;
    private final int drawable;
    private final int title;
    private final int text;
    private final String manifestPermission;

    PermissionType(int requestPermission, int drawable, int title, int text, String manifestPermission) {
        this.requestPermission = requestPermission;
        this.drawable = drawable;
        this.title = title;
        this.text = text;
        this.manifestPermission = manifestPermission;
    }

    public int getRequestPermission() {
        return requestPermission;
    }

    public int getDrawable() {
        return drawable;
    }

    public int getTitle() {
        return title;
    }

    public int getText() {
        return text;
    }

    public String getManifestPermission() {
        return manifestPermission;
    }
}
