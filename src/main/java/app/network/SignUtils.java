/*
 * Builds a request signature by assembling a canonical string and passing it to DeviceUtils.md5.
 */
package app.network;

import android.text.TextUtils;

import app.device.util.DeviceUtils;
import app.request.RequestParam;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签名逻辑
 *
 */
public final class SignUtils {


    public static String buildSignature(String path, String paramsMap,
                                        List<RequestParam> urlParams, String secret) {
        StringBuilder sb = new StringBuilder();
        StringBuilder encode = new StringBuilder();
        // With null urlParams the header lines are skipped too, so only "&appSecret=" plus the
        // secret is signed.
        if (urlParams != null) {
            sb.append("POST");
            sb.append("\n");
            sb.append(path);
            sb.append("\n");
            sb.append(paramsMap);
            sb.append("\n");

            Map<String, RequestParam> keyValueMap = new HashMap<>();
            List<String> keyList = new ArrayList<>();
            for (RequestParam keyValue : urlParams) {
                if (keyValue == null || TextUtils.isEmpty(keyValue.first)) {
                    continue;
                }
                String key = keyValue.first;
                // A repeated key keeps one list entry while put overwrites its value, so the last
                // parameter for a key wins.
                if (!keyValueMap.containsKey(key)) {
                    keyList.add(key);
                }
                keyValueMap.put(key, keyValue);
            }
            // Natural String order is case-sensitive, so "B" sorts before "a"; for example params
            // b=2, a=1 with secret s yield "a=1&b=2&appSecret=s".
            Collections.sort(keyList); // 按 key 排序
            for (String key : keyList) {
                RequestParam pairValue = keyValueMap.get(key);
                if (encode.length() > 0) {
                    encode.append("&");
                 }
                 encode.append(URLEncoder.encode(pairValue.first));
                 encode.append("=");
                 encode.append(URLEncoder.encode(pairValue.second));
            }
        }
        // The secret always goes last and is appended raw, without URL encoding.
        encode.append("&appSecret=");
        encode.append(secret);
        sb.append(encode.toString());
        return DeviceUtils.md5(sb.toString());
    }


}
