/*
 * Turns text into a protected Base64 stream and back, using a Themis SecureCell built from the
 * crucial key held by SecureKeyManager. Encoding sends UTF-8 bytes through gzip, the cell and
 * Base64, and decoding runs Base64 decode, the cell and gunzip. Both entry points need
 * SecureKeyManager to already hold a keypair and a non-empty crucial key, so key generation and
 * key import must come first. Neither throws: a failure returns null and passes an error code plus
 * the request URL to org.acra calls.
 */
package app.secure;

import android.text.TextUtils;
import android.util.Base64;

import com.cossacklabs.themis.SecureCell;
import com.cossacklabs.themis.SecureCellException;
import com.syvero.base.util.GzipUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SecureCellCodec {
    /**
     * Error codes sent on failure; each method maps the caught exception's type to one of them.
     */
    private static final String THEMIS_ENCRYPT_ERROR = "syvero_themis_encrypt_error";
    private static final String THEMIS_ZIP_ERROR = "syvero_themis_zip_error";
    private static final String THEMIS_BASE64_ENCODE_ERROR = "syvero_themis_base64_encode_error";
    private static final String THEMIS_DECRYPT_ERROR = "syvero_themis_decrypt_error";
    private static final String THEMIS_UNZIP_ERROR = "syvero_themis_unzip_error";
    private static final String THEMIS_BASE64_DECODE_ERROR = "syvero_themis_base64_decode_error";
    /**
     * Prefix put before the exception message in each report.
     */
    private static final String TJ_THEMIS_KEY = "TJ_Themis_Key:";

    private static String tag = "a";
    public static InputStream encryptToStream(String message,String encryptUrl) {
        try {
            if (TextUtils.isEmpty(message))
                throw new IllegalArgumentException("message can not be null value");
            // The keypair itself is not used here, only required to exist, so encryption fails
            // before ensureKeys has run.
            if (SecureKeyManager.getInstance().getPrivateKey() == null || SecureKeyManager.getInstance().getPublicKey() == null)
                throw new IllegalArgumentException("call init first");
            if(TextUtils.isEmpty(SecureKeyManager.getInstance().getCrucialKey()))
                throw new IllegalArgumentException("CrucialKey is null");
            SecureCell.a_2 secureCell = com.cossacklabs.themis.SecureCell.a(SecureKeyManager.getInstance().getCrucialKey().getBytes(SecureKeyManager.charset));
            byte[] bytesMessage= GzipUtil.compress(message.getBytes(SecureKeyManager.charset));
            // An empty gzip result returns null at once, with no report.
            if (bytesMessage==null||bytesMessage.length<=0)
                return null;
            byte[] bytesEn = secureCell.a(bytesMessage);
            byte[] base64Ens = Base64.encode(bytesEn, Base64.NO_WRAP);
            if(base64Ens==null||base64Ens.length==0)
                throw new NullPointerException(THEMIS_BASE64_ENCODE_ERROR);
            return new ByteArrayInputStream(base64Ens);
        }catch (Exception exception){
            // Argument-check failures fall through to the generic code, and any
            // NullPointerException, including the one thrown for empty Base64 output, gets the
            // encode code.
            String errCode = THEMIS_ENCRYPT_ERROR;
            if (exception instanceof IOException){
                errCode = THEMIS_ZIP_ERROR;
            }else if(exception instanceof NullPointerException){
                errCode = THEMIS_BASE64_ENCODE_ERROR;
            }
            org.acra.d_2 reportBuilder = org.acra.a_2.b();
            reportBuilder.a("encryptUrl", encryptUrl);
            reportBuilder.b(errCode, TJ_THEMIS_KEY + exception.getMessage());
        }
        return  null;
    }

    public static byte[] decryptBytes(byte[] message,String decryptUrl){
        try{
            if (message == null)
                throw new IllegalStateException("message can not be null value");
            if (SecureKeyManager.getInstance().getPrivateKey() == null || SecureKeyManager.getInstance().getPublicKey() == null)
                throw new IllegalStateException("call init first");
            if(TextUtils.isEmpty(SecureKeyManager.getInstance().getCrucialKey()))
                throw new IllegalStateException("CrucialKey is null");
            SecureCell.a_2 secureCell = com.cossacklabs.themis.SecureCell.a(SecureKeyManager.getInstance().getCrucialKey().getBytes(SecureKeyManager.charset));
            byte[] base64De = Base64.decode(message,Base64.NO_WRAP);
            byte[] bytesDe =  secureCell.b(base64De);
            return GzipUtil.decompress(bytesDe);
        }catch (Exception exception){
            // A SecureCellException points at the cell step, IOException at gunzip, and
            // IllegalArgumentException at bad Base64 input; for the precondition checks above the
            // message itself becomes the code, e.g. "call init first" when no keypair exists.
            String errType = "";
            if (exception instanceof SecureCellException){
                errType =THEMIS_DECRYPT_ERROR;
            }else if (exception instanceof IOException){
                errType = THEMIS_UNZIP_ERROR;
            }else if (exception instanceof IllegalArgumentException){
                errType = THEMIS_BASE64_DECODE_ERROR;
            }else if (exception instanceof IllegalStateException) {
                errType = exception.getMessage();
            }
            // Any other exception type leaves errType empty, so null is returned with no report.
            if (!TextUtils.isEmpty(errType)) {
                org.acra.d_2 reportBuilder = org.acra.a_2.b();
                reportBuilder.a("encryptUrl", decryptUrl);
                reportBuilder.b(errType, TJ_THEMIS_KEY + exception.getMessage());
            }
        }
        return null;
    }
}
