/*
 * Builds a device key string from telephony identifiers. It falls back to the Wi-Fi MAC address,
 * and then to a constant-based UUID, and returns the key encoded. The raw key goes to
 * SecureKeyEncoder, and FallbackKeyEncoder is used only if that call throws.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class DeviceUuid {

    public static String getDeviceUuid(Context context) {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final String deviceId = tm.getDeviceId();

        String tmSerial;
        String rawKey;

        // Build the key from the SIM serial and device id, or fall back to the Wi-Fi MAC address
        if (tm.getSimSerialNumber() != null || deviceId != null) {
            // Concatenating with the empty string turns a null identifier into the text null, so
            // one missing id still yields a key.
            tmSerial = "" + tm.getSimSerialNumber();
            String tmDevice = "" + tm.getDeviceId();
            // The device-id hash fills the high 32 bits and the SIM hash the low 32 bits. The mask
            // stops a negative SIM hash from sign-extending over the device-id half.
            UUID deviceUuid = new UUID(("").hashCode(), ((long) tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
            rawKey = deviceUuid.toString();
        } else {
            final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wInfo = wifiManager.getConnectionInfo();
            if (wInfo != null) {
                rawKey = "" + wInfo.getMacAddress();
            } else {
                rawKey = new UUID(("").hashCode(), "00AABBCCEEFF".hashCode()).toString();
            }
        }

        String encryptedKey;
        try {
            encryptedKey = SecureKeyEncoder.encode(rawKey);
        } catch (Exception e) {
            AppLog.error("AppKeyBO", e);
            encryptedKey = FallbackKeyEncoder.encode(rawKey);
        }
        return encryptedKey;
    }
}
