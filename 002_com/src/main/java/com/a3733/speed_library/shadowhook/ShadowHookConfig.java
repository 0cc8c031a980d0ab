/*
 * Holds the hook settings that ShadowHook.initialize reads, and also carries static helpers that
 * don't use those settings. The helpers cover gzip and raw-deflate compression, AES and RSA
 * wrappers, a custom text codec, MD5, channel lookup from the APK's zip comment, native library
 * extraction from a zip, and styled toasts. The crypto helpers chain: aesEncrypt deflates,
 * encrypts and Base64-encodes, and aesDecrypt undoes these steps in reverse order. The text codec
 * reads its key characters from CoreApi's SDK parameters and its offset from CodecConfig, so
 * encoded text decodes correctly only while both values stay the same.
 */
package com.a3733.speed_library.shadowhook;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.c3733.channel.ChannelInfo;
import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.cache.CacheStore;
import com.c3733.sdk.core.storage.StorageManager;
import com.c3733.sdk.core.helper.CodecConfig;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.helper.StreamUtils;
import com.c3733.sdk.core.source.LaunchSource;
import com.melvoto.speed.SpeedTool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class ShadowHookConfig {

    /**
     * Int value of a ShadowHookMode, passed directly to nativeInit.
     */
    private int mode;
    private ShadowHookCallback listener;
    private boolean debuggable;
    private boolean recordable;

    public final int getMode() { return mode; }
    public final void setMode(int m) { mode = m; }

    public final void setListener(ShadowHookCallback l) { listener = l; }
    public final ShadowHookCallback getListener() { return listener; }

    public final void setDebuggable(boolean d) { debuggable = d; }
    public final void setRecordable(boolean r) { recordable = r; }

    public final boolean isDebuggable() { return debuggable; }
    public final boolean isRecordable() { return recordable; }

    /**
     * Null, empty or unparsable text gives 0.0, e.g. "1.5" gives 1.5 and "abc" gives 0.0; parse
     * errors are swallowed.
     */
    public static double parseDoubleOrZero(String str) {
        double result = 0d;
        if (!TextUtils.isEmpty(str)) {
            try {
                result = Double.parseDouble(str);
            } catch (Exception e) {
            }
        }
        return result;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, float dp) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP; the cast truncates, e.g. 3dp at density 1.5 is
        // 4.5, which becomes 4.
        return (int) TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
    }

    public static String formatDate(long time, String pattern) {
        // A new formatter is built on each call, using the default locale and time zone.
        return (new SimpleDateFormat(pattern)).format(new Date(time));
    }

    /* 读取 gzip 流为字符串 */
    private static String readGzipString(InputStream stream) {
        String result = null;
        if (stream != null) {
            GZIPInputStream gzipStream = null;
            ByteArrayOutputStream outputStream = null;
            try {
                gzipStream = new GZIPInputStream(stream);
                outputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int read;
                while ((read = gzipStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, read);
                }
                result = new String(outputStream.toByteArray());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (gzipStream != null) {
                    try {
                        gzipStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * The gzip flag picks the reader; with decode set, the text goes through decodeCustomText,
     * which turns a null read into null and unwrapped text into "".
     */
    public static String readStream(InputStream stream, boolean decode, boolean gzip) {
        String text;
        if (gzip) {
            text = readGzipString(stream);
        } else {
            text = StreamUtils.readString(stream);
        }

        return decode ? decodeCustomText(text) : text;
    }

    /**
     * The key is Base64 X.509 public-key text. PKCS1 padding limits the plaintext to the key size
     * minus 11 bytes, e.g. 117 bytes for a 1024-bit key; longer input throws and returns null. The
     * content uses the default charset.
     */
    public static String rsaEncryptText(String content, String publicKey) {
        try {
            Logger.info(publicKey);
            //encode
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            byte[] decoded = Base64.decode(publicKey, Base64.DEFAULT);
            X509EncodedKeySpec spec = new X509EncodedKeySpec(decoded);
            cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(spec));
            byte[] output = cipher.doFinal(content.getBytes());
            Logger.info("" + output.length);
            Logger.info("" + new String(output).length());
            return Base64.encodeToString(output, Base64.DEFAULT);
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
    }

    /**
     * Text is UTF-8 encoded, raw-deflated, then AES-CBC encrypted with PKCS5 padding, then
     * Base64-encoded with DEFAULT flags, which add line breaks. The key must be 16, 24 or 32 bytes
     * and the IV 16 bytes; failures are thrown.
     */
    public static String aesEncrypt(String content, byte[] key, byte[] iv) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return Base64.encodeToString(aesCipher(deflateBytes(content), Cipher.ENCRYPT_MODE, key, iv), Base64.DEFAULT);
    }

    /**
     * Single RSA block; unlike rsaEncryptText, errors are thrown to the caller, not logged.
     */
    public static String rsaEncryptBytes(byte[] content, String publicKey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return Base64.encodeToString(rsaCipher(content, publicKey, Cipher.ENCRYPT_MODE), Base64.DEFAULT);
    }

    /**
     * Reads the JSON object stored in the APK's zip comment into a map, taking each value as a
     * string. Returns null when there is no comment or the JSON is invalid.
     */
    private static Map<String, String> readChannelMap(File file) {
        Map<String, String> result = null;

        try {
            String json = ChannelInfo.readZipComment(file, 1903654775);
            if (json != null) {
                JSONObject object = new JSONObject(json);
                Iterator keys = object.keys();
                Map<String, String> map = new HashMap<>();

                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    map.put(key, object.getString(key));
                }
                result = map;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Streams the zip and copies the first entry whose name ends in ".so" and contains both soName
     * and Build.CPU_ABI, e.g. "lib/arm64-v8a/libfoo.so" for "libfoo" on arm64-v8a. The copy goes
     * into StorageManager's so directory and is skipped when the target already exists. Because
     * these are substring tests, "libfoo" also matches "libfoobar.so". I/O errors are printed, not
     * thrown.
     */
    public static void extractSoFromZip(Context ctx, String zipPath, String soName, boolean needGz) {
        try {
            InputStream is = new FileInputStream(zipPath);
            ZipInputStream zis = new ZipInputStream(is);
            try {

                String cpuAbi = Build.CPU_ABI;
                StorageManager.getInstance();
                File of = new File(StorageManager.getSoDir(ctx), soName);

                if (!of.exists()) {
                    for (ZipEntry entry = zis.getNextEntry(); entry != null; entry = zis.getNextEntry()) {
                        String filePath = entry.getName();
                        Log.e("GameScript", filePath);
                        if (filePath.endsWith(".so") && filePath.contains(soName) && filePath.contains(cpuAbi)) {
                            FileOutputStream fos = new FileOutputStream(of);
                            try {
                                byte[] buffer = new byte[1024];

                                int n;
                                while ((n = zis.read(buffer)) > 0) {
                                    fos.write(buffer, 0, n);
                                }
                            } finally {
                                fos.close();
                            }
                            zis.closeEntry();
                            break;
                        }
                    }
                }
                Log.e("GameScript", of.getAbsolutePath() + " : " + of.exists());
                of.exists();
            } finally {
                zis.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closing the gzip stream also closes output, so callers must read a byte array stream's
     * contents without writing to it again.
     */
    private static void gzipCopy(InputStream input, OutputStream output) throws IOException {
        GZIPOutputStream gzipStream = new GZIPOutputStream(output);

        int read;
        byte[] buffer = new byte[1024];
        while ((read = input.read(buffer, 0, buffer.length)) != -1) {
            gzipStream.write(buffer, 0, read);
        }
        gzipStream.finish();
        gzipStream.close();
    }


    public static <T> boolean isEmpty(Collection<T> collection) {
        return collection == null || collection.size() <= 0;
    }

    /**
     * Same test as isNullOrEmpty: the literal "null" also counts as empty.
     */
    public static boolean isEmpty(String text) {
        return isNullOrEmpty(text);
    }


    /**
     * Returns null on any failure, including null input.
     */
    public static byte[] gzipCompress(byte[] data) {
        byte[] result = null;

        try {
            ByteArrayInputStream input = new ByteArrayInputStream(data);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            gzipCopy(input, output);
            result = output.toByteArray();
            output.flush();
            output.close();
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * The caller chooses the direction through mode; key and IV lengths are checked by the cipher,
     * which throws on a mismatch.
     */
    private static byte[] aesCipher(byte[] data, int mode, byte[] key, byte[] iv) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        //encode
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        SecretKeySpec spec = new SecretKeySpec(key, "AES");
        cipher.init(mode, spec, new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    /**
     * In DECRYPT_MODE this uses the public key, so it reads data that was encrypted with the
     * matching private key.
     */
    private static byte[] rsaCipher(byte[] data, String publicKey, int mode) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        //encode
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        KeyFactory factory = KeyFactory.getInstance("RSA");
        byte[] decoded = Base64.decode(publicKey, Base64.DEFAULT);
        cipher.init(mode, factory.generatePublic(new X509EncodedKeySpec(decoded)));
        return cipher.doFinal(data);
    }

    /**
     * Decrypts 128-byte blocks, the block size of a 1024-bit key, one by one and joins the
     * results; i << 7 is i * 128. For example, 256 bytes gives k = 2, with blocks at offsets 0 and
     * 128. Any failure returns null.
     */
    public static byte[] rsaDecryptChunks(byte[] data, String publicKey, boolean isNewKey, boolean log) {
        byte[] decrypt = null;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            final byte[] decode = Base64.decode(publicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            RSAPublicKey mRSAPublicKey = (RSAPublicKey) keyFactory
                    .generatePublic(new X509EncodedKeySpec(decode));
            cipher.init(Cipher.DECRYPT_MODE, mRSAPublicKey);

            int k = (int) Math.ceil(data.length / 128.0D);
            ByteArrayOutputStream os = new ByteArrayOutputStream(data.length);

            for (int i = 0; i < k; ++i) {
                int segmentSize = data.length - (i << 7);
                if (segmentSize > 128) {
                    segmentSize = 128;
                }
                byte cache[] = cipher.doFinal(data, i << 7, segmentSize);
                os.write(cache);
            }

            os.flush();
            decrypt = os.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decrypt;
    }

    public static float dpToPxFloat(Context context, float dp) {
        // No rounding is done, e.g. 10dp at density 2.75 gives 27.5.
        return dp * context.getResources().getDisplayMetrics().density;
    }


    /**
     * Returns the top 8 bits as 0 to 255. For example, 0xAB123456 is masked to 0xAB000000, "%08x"
     * prints it unsigned as "ab000000", and "ab" parses to 171. The result is the same as value
     * >>> 24.
     */
    public static int topByte(int value) {
        value &= -16777216;
        int result = 0;

        try {
            result = Integer.parseInt(String.format("%08x", value).substring(0, 2), 16);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Null gives "". Otherwise the text is Base64-encoded in chunked form, with CRLF line breaks.
     * Each char plus a key char becomes an int and is written as a decimal number; the numbers are
     * joined by "_" and wrapped in "z" and "m". For example, 'Q' (81) with a key char of value 3
     * gives "84".
     */
    public static String encodeCustomText(String text) {
        char[] keyChars = CoreApi.getSDKParam().keyChars;
        if (text == null) {
            return "";
        } else {
            byte[] encoded = org.apache.commons.codec.binary.Base64.encodeBase64Chunked(text.getBytes());
            String encodedText = new String(encoded);
            StringBuffer buffer = new StringBuffer();
            char[] chars = encodedText.toCharArray();
            buffer.append("z");

            for (int i = 0; i < chars.length; ++i) {
                buffer.append(chars[i] + keyChars[(CodecConfig.keyOffset + i) % keyChars.length]);
                buffer.append("_");
            }

            // Removes the trailing "_" left by the loop.
            buffer.deleteCharAt(buffer.length() - 1);
            buffer.append("m");
            return buffer.toString();
        }
    }

    public static String aesDecrypt(String content, byte[] key, byte[] iv) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Reverses aesEncrypt: Base64-decode, then AES decrypt, then raw inflate to UTF-8 text.
        return inflateToString(aesCipher(Base64.decode(content, Base64.DEFAULT), Cipher.DECRYPT_MODE, key, iv));
    }

    /**
     * Inflates raw deflate data, with no zlib header, until the stream ends. A data error returns
     * null rather than throwing.
     */
    public static String inflateToString(byte[] data) {
        byte[] result = null;
        Inflater inflater = new Inflater(true);
        inflater.reset();
        inflater.setInput(data);
        ByteArrayOutputStream output = new ByteArrayOutputStream(data.length);

        try {
            byte[] buffer = new byte[1024];

            int count;
            while (!inflater.finished()) {
                count = inflater.inflate(buffer);
                output.write(buffer, 0, count);
            }

            result = output.toByteArray();

            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        inflater.end();
        return result == null ? null : new String(result, Charset.forName("UTF-8"));
    }

    /**
     * Decrypts a single Base64 block with the public key; to decrypt longer data in 128-byte
     * blocks, see rsaDecryptChunks.
     */
    public static byte[] rsaDecryptBytes(String content, String publicKey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return rsaCipher(Base64.decode(content, Base64.DEFAULT), publicKey, Cipher.DECRYPT_MODE);
    }

    /**
     * Path: the APK path, then the zip-comment JSON, then the "channel" value. The other keys
     * become ChannelInfo extras. Returns null when the path, comment or JSON is missing or
     * invalid.
     */
    public static String getChannel(Context context) {
        String sourceDir = getSourceDir(context);
        ChannelInfo info;
        if (TextUtils.isEmpty(sourceDir)) {
            info = null;
        } else {
            Map<String, String> map = readChannelMap(new File(sourceDir));
            if (map == null) {
                info = null;
            } else {
                String channel = map.get("channel");
                map.remove("channel");
                info = new ChannelInfo(channel, map);
            }
        }

        return info == null ? null : info.getChannel();
    }

    /**
     * Inverse of encodeCustomText. Null gives null, and text not wrapped in "z" and "m" gives "".
     * Each "_"-separated number minus its key char becomes a char, and the result is
     * Base64-decoded; commons-codec skips the CRLF breaks. A part that is not a number throws
     * NumberFormatException.
     */
    public static String decodeCustomText(String text) {
        char[] keyChars = CoreApi.getSDKParam().keyChars;
        if (text == null) {
            return null;
        } else if (!text.startsWith("z") || !text.endsWith("m")) {
            return "";
        } else {
            StringBuffer buffer = new StringBuffer(text);
            buffer.deleteCharAt(0);
            buffer.deleteCharAt(buffer.length() - 1);
            String[] parts = buffer.toString().split("_");
            StringBuffer decoded = new StringBuffer();

            for (int i = 0; i < parts.length; ++i) {
                decoded.append((char) (Integer.parseInt(parts[i]) - keyChars[(CodecConfig.keyOffset + i) % keyChars.length]));
            }

            buffer = new StringBuffer(decoded.toString());
            byte[] bytes = org.apache.commons.codec.binary.Base64.decodeBase64(new String(buffer).getBytes());
            return new String(bytes);
        }
    }

    /**
     * Path of the base APK; any error gives null.
     */
    private static String getSourceDir(Context context) {
        String sourceDir = null;

        try {
            ApplicationInfo info = context.getApplicationInfo();
            if (info != null) {
                sourceDir = info.sourceDir;
            }
        } catch (Throwable e) {
        }

        return sourceDir;
    }

    /**
     * Returns 32 lowercase hex chars, with each byte padded to two digits, e.g. byte 0x0a gives
     * "a" and then "0a". The text bytes use the default charset.
     */
    public static String md5Hex(String text) {
        String result = null;

        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            StringBuffer buffer = new StringBuffer();

            for (int i = 0; i < digest.length; ++i) {
                String hex = Integer.toHexString(255 & digest[i]);
                if (hex.length() == 1) {
                    buffer.append("0" + hex);
                }

                if (hex.length() != 1) {
                    buffer.append(hex);
                }
            }

            result = buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String hash(String text) {
        return md5Hex(text);
    }

    /**
     * URL-encodes text (UTF-8) for use as a query or form value.
     */
    public static String encode(String text) {
        // A space becomes "+", and reserved chars become %XX of their UTF-8 bytes.
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * Hands the hook config of the init reply (JSON text) to the native speed library, once
     * SpeedTool has loaded it. Empty or invalid text is ignored.
     */
    public static void apply(String hookConfig) {
        // isNullOrEmpty also rejects the literal "null".
        if (isNullOrEmpty(hookConfig) || !SpeedTool.getInstance().isLoaded()) {
            return;
        }
        try {
            SpeedTool.apply(new JSONObject(hookConfig));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static boolean isDebugMode() {
        return "301".equals("3");
    }

    /**
     * True when the game runs inside the cloud-game host.
     */
    public static boolean isCloudGame() {
        return CacheStore.isInCloud();
    }

    /**
     * True when the launch source holds an ex_from value to send with requests.
     */
    public static boolean hasExFrom() {
        return !isNullOrEmpty(LaunchSource.getInstance().getExFrom());
    }

    /**
     * The check ignores case, so "NULL" counts as empty, but " " does not.
     */
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.length() == 0 || "null".equalsIgnoreCase(text);
    }

    public static void showToast(String text) {
        // TextUtils.isEmpty does not treat the literal "null" as empty, so that string is shown.
        if (!TextUtils.isEmpty(text)) {
            showToastView(text);
        }

    }

    public static void showToastMessage(String text) {
        if (!TextUtils.isEmpty(text)) {
            showToastView(text);
        }

    }

    public static void showLongToast(String text) {
        if (!TextUtils.isEmpty(text)) {
            showToastView(text, Toast.LENGTH_LONG);
        }
    }

    /**
     * Raw deflate (nowrap) at level 8, which matches inflateToString. finish() is called before
     * the loop so that deflate drains all input and finished() can turn true.
     */
    public static byte[] deflateBytes(String text) {
        byte[] input = text.getBytes(Charset.forName("UTF-8"));

        Deflater deflater = new Deflater(8, true);
        deflater.reset();
        deflater.setInput(input);
        deflater.finish();
        ByteArrayOutputStream output = new ByteArrayOutputStream(input.length);

        byte[] result;
        try {
            byte[] buffer = new byte[1024];

            while (!deflater.finished()) {
                int count = deflater.deflate(buffer);
                output.write(buffer, 0, count);
            }

            result = output.toByteArray();

            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } finally {
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        deflater.end();
        return result;
    }

    /**
     * 10dp in pixels, computed on the first toast and cached; 0 means not yet computed.
     */
    private static int toastUnit;

    private static void showToastView(String text) {
        showToastView(text, Toast.LENGTH_SHORT);
    }

    /**
     * Builds a centred custom-view toast with a rounded 60%-alpha black background, using the
     * GameSDK context. At density 3, the unit is 30px, which gives a 15px corner radius, 60px
     * horizontal padding and 24px vertical padding. Like any Toast, it must be created on a thread
     * with a Looper.
     */
    private static void showToastView(String text, int duration) {

        if (toastUnit == 0) {
            toastUnit = DimenUtils.dpToPx(10.0f);
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0x99000000);
        drawable.setCornerRadius(toastUnit / 2f);


        Toast toast = new Toast(GameSDK.defaultSDK().getContext());
        TextView toast_tv = new TextView(GameSDK.defaultSDK().getContext());

        toast_tv.setPadding(toastUnit << 1, (int) (toastUnit * 0.8), toastUnit << 1, (int) (toastUnit * 0.8));
        toast_tv.setBackgroundDrawable(drawable);
        toast_tv.setTextColor(Color.WHITE);
        toast_tv.setTextSize(14);
        toast_tv.setGravity(Gravity.CENTER);
        toast_tv.setText(text);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(toast_tv);
        toast.setDuration(duration);

        toast.show();

    }
}
