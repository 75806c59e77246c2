/*
 * Loads images by id through a "getImage" server call that answers with a Base64 string, decodes
 * them, optionally scales them to a square, and keeps them in a cache shared by all instances. A
 * load first checks the cache on the caller's thread. Otherwise it decodes on a new thread and
 * posts the result to the main looper. Each load counts as a running request through
 * Request.started and Request.finished, so Request.isIdle stays false until the posted task runs.
 */
package ru.taltavia.faktura.multibank.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.ImageView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import ru.taltavia.faktura.multibank.network.ApiProvider;
import ru.taltavia.faktura.network.request.Request;

/** Loads images of free documents from the server ("getImage", Base64 answer) and keeps them in memory. */
public class ImageWorker {
    /**
     * Keyed by "id/size", so one image at different sizes is cached separately. Entries are only
     * ever added here.
     */
    private static final Map<String, Bitmap> CACHE = Collections.synchronizedMap(new HashMap<>());
    private final int size;

    private ImageWorker(int size) {
        this.size = size;
    }

    public static ImageWorker freeDocNewCache() {
        // Size 0 keeps the decoded bitmap at its own dimensions.
        return new ImageWorker(0);
    }

    public static ImageWorker freeDocCache(int size) {
        return new ImageWorker(size);
    }

    public void loadImage(String imageId, ImageView view) {
        if (imageId == null) return;
        // For example, id "7" with size 120 gives the key "7/120".
        String key = imageId + "/" + size;
        Bitmap cached = CACHE.get(key);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        // Counted before the thread starts, so idle checks see the load at once. The matching
        // finished call runs in the posted main-thread task, even when the answer is empty or
        // decoding fails.
        Request.started();
        new Thread(() -> {
            Bitmap bitmap = null;
            try {
                ApiProvider.Resp resp = ApiProvider.call("getImage", Collections.singletonMap("id", imageId), String.class);
                if (resp.object != null) {
                    byte[] bytes = Base64.decode((String) resp.object, Base64.DEFAULT);
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    // Scales to size×size without keeping the aspect ratio; for example, 200×100
                    // with size 64 becomes 64×64.
                    if (bitmap != null && size > 0) bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
                }
            } catch (Exception ignored) {
            }
            // Any exception above leaves bitmap null, so nothing is cached or shown and the view
            // keeps its current image.
            Bitmap result = bitmap;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (result != null) {
                    // Only a successful load is cached, so a failed id is requested again on the
                    // next call.
                    CACHE.put(key, result);
                    view.setImageBitmap(result);
                }
                Request.finished();
            });
        }).start();
    }
}
