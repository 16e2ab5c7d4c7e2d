/*
 * Downloads the sponsor's ad image into a private app file and reads it back as a Drawable, so the
 * sponsor screen can show it later without the network. Both methods go through the one file name
 * AD_IMAGE_FILE, and myState is a static flag shared between screens.
 */
package com.telvetra.cylsponsored;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class AppConfiguration {

    // true when the app starts fresh: only then does MainActivity download the sponsor
    public static Boolean myState=true;

    // the sponsor's ad image, kept in the app's private storage for the sponsor screen
    public static final String AD_IMAGE_FILE="sponsor_ad_image";

    // downloads the image at url, stores it and returns it
    public static Drawable drawableFromUrl(String url, Context context) throws IOException {
        DefaultHttpClient client = new DefaultHttpClient();
        byte[] image;
        try {
            HttpResponse resp = client.execute(new HttpGet(url));
            // The whole body is read into memory before the file is opened, so a failed request
            // throws IOException and leaves any image stored earlier untouched.
            image = EntityUtils.toByteArray(resp.getEntity());
        } finally {
            // Runs whether or not the read succeeded, so the client's connections are always
            // released.
            client.getConnectionManager().shutdown();
        }

        // MODE_PRIVATE replaces any earlier image instead of appending to it.
        FileOutputStream out = context.openFileOutput(AD_IMAGE_FILE, Context.MODE_PRIVATE);
        try {
            out.write(image);
        } finally {
            out.close();
        }
        // The result is decoded from the file just written, so it matches what storedAdImage gives
        // later.
        return storedAdImage(context);
    }

    // the stored ad image, or null when none is stored
    public static Drawable storedAdImage(Context context) {
        // createFromPath gives null when the file is missing or can't be decoded as an image.
        return Drawable.createFromPath(context.getFileStreamPath(AD_IMAGE_FILE).getPath());
    }
}
