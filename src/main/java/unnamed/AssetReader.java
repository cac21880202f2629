package unnamed;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class AssetReader {
    /**
     * Reads a whole asset as text in the platform default charset. Returns "" if an IOException is
     * thrown.
     */
    public static String readAsset(String filename) {
        String result = "";

        try {
            AssetManager assetManager = AppInstance.getInstance().getContext().getAssets();
            InputStream iStream = assetManager.open(filename);

            int size = iStream.available();

            byte[] buffer = new byte[size];
            // One read may return fewer bytes than asked, so reading goes on until the buffer is full.
            int length = 0;
            int n;
            while (length < size && (n = iStream.read(buffer, length, size - length)) != -1) {
                length += n;
            }

            iStream.close();

            result = new String(buffer, 0, length);
        } catch (IOException e) {
        }
        return result;
    }
}
