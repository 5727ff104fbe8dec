/*
 * Checks response handling along two paths. In the first, a real request to a locally started
 * BackendServer goes through the app's API service into ApiResultCallBack, with the server
 * switched between a normal and a failure answer for the same config path. In the second, a
 * hand-built encrypted body goes straight into ResponseConverterFactory's converter, which must
 * give back the code and shareUrl it started from.
 */
package com.ralviza.resource.http;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.ralviza.resource.bean.AppConf;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.wellalin.sdk.security.ChongNativeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

import com.google.gson.reflect.TypeToken;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import standin.BackendServer;

/** The response rules every API job rests on: code 10000 is success, any other code a failure with its message;
 *  Base64 bodies are RSA-decrypted and decoded before parsing. */
@RunWith(RobolectricTestRunner.class)
public class ApiResultTest {

    /**
     * Sums up which callback ran, and with what, in one string, so each test asserts a single
     * value. onSuccess casts data to AppConf, so this class only fits calls whose data is an
     * AppConf.
     */
    private static class Result<T> extends ApiResultCallBack<T> {
        String outcome;

        @Override
        protected void onSuccess(T data, String message) {
            outcome = "success " + ((AppConf) data).getShareUrl();
        }

        @Override
        protected void onFail(int errorCode, String message, T data) {
            outcome = "fail " + errorCode + " " + message;
        }

        @Override
        protected void onException(Throwable e) {
            outcome = "exception " + e;
        }
    }

    @Test
    public void codeDecidesSuccessOrFailure() throws Exception {
        BackendServer backend = BackendServer.start();
        try {
            // BackendServer binds a free port on each start, so the API URL is pointed at this
            // run's address before the request is built.
            AppInfoSPManager.getInstance().setApiUrl(backend.baseUrl());
            Result<AppConf> ok = new Result<>();
            RalviZaApiProvider.getInstance().provideApiService().configV2().subscribe(ok);
            // This is asserted right after subscribe, so the test relies on the call having
            // finished by the time subscribe returns. The server answers shareUrl as its base URL
            // plus "page/shareUrl".
            assertEquals("success " + backend.baseUrl() + "page/shareUrl", ok.outcome);

            // With the path in the failing set, the server answers code 10001 and its fixed
            // message, and onFail must receive both unchanged.
            backend.failing.add("/api/config/v2");
            Result<AppConf> failed = new Result<>();
            RalviZaApiProvider.getInstance().provideApiService().configV2().subscribe(failed);
            assertEquals("fail 10001 服务暂不可用", failed.outcome);
        } finally {
            backend.stop();
        }
    }

    @Test
    public void encryptedBodyIsDecryptedBeforeParsing() throws Exception {
        // The key is Base64 PKCS#8 text. Its CRT form carries the modulus and public exponent,
        // from which the matching public key is rebuilt to encrypt with.
        RSAPrivateCrtKey key = (RSAPrivateCrtKey) KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.decode(ChongNativeUtil.getMethod3(), Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(
                new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent())));
        // The JSON passes through ChongNativeUtil.getMethod4 before encryption, so the converter
        // must undo both steps to give back code 10000 and the shareUrl.
        byte[] plain = ChongNativeUtil.getMethod4("{\"code\":10000,\"message\":\"ok\",\"data\":{\"shareUrl\":\"http://s/\"}}")
                .getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PKCS#1 v1.5 padding takes 11 bytes of each block, so 117-byte slices are what fits a
        // 128-byte block. For example, a 200-byte plaintext goes as 117 then 83 bytes, and the
        // encrypted blocks are joined before Base64.
        for (int i = 0; i < plain.length; i += 117) {
            out.write(cipher.doFinal(plain, i, Math.min(117, plain.length - i)));
        }
        // The TypeToken keeps the full generic type, so the converter can parse data as AppConf.
        Type type = new TypeToken<HttpResult<AppConf>>() { }.getType();
        // The body arrives as unwrapped Base64 text, the form the converter must decrypt before it
        // parses.
        @SuppressWarnings("unchecked")
        HttpResult<AppConf> result = (HttpResult<AppConf>) new ResponseConverterFactory()
                .responseBodyConverter(type, new Annotation[0], null)
                .convert(ResponseBody.create(MediaType.parse("text/plain"), Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)));
        assertEquals(10000, result.getCode());
        assertEquals("http://s/", result.getData().getShareUrl());
    }
}
