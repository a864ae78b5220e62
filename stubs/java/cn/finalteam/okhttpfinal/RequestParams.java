/*
 * Stand-in for okhttpfinal's RequestParams (not served by the registry here): the form fields and
 * files of one request. Without files they go out form-urlencoded (or as the query of a GET);
 * with a file the body is multipart/form-data.
 */
package cn.finalteam.okhttpfinal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestParams {

    private final List<String[]> fields = new ArrayList<>();
    private final List<Object[]> files = new ArrayList<>();

    public RequestParams() {
    }

    public void addFormDataPart(String key, String value) {
        if (key != null) {
            fields.add(new String[]{key, value == null ? "" : value});
        }
    }

    public void addFormDataPart(String key, File file) {
        if (key != null && file != null && file.exists()) {
            files.add(new Object[]{key, file});
        }
    }

    RequestBody toBody() {
        if (files.isEmpty()) {
            FormBody.Builder builder = new FormBody.Builder();
            for (String[] field : fields) {
                builder.add(field[0], field[1]);
            }
            return builder.build();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String[] field : fields) {
            builder.addFormDataPart(field[0], field[1]);
        }
        for (Object[] part : files) {
            File file = (File) part[1];
            builder.addFormDataPart((String) part[0], file.getName(),
                    RequestBody.create(MediaType.parse(guessType(file.getName())), file));
        }
        return builder.build();
    }

    HttpUrl toUrl(String url) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (String[] field : fields) {
            builder.addQueryParameter(field[0], field[1]);
        }
        return builder.build();
    }

    private static String guessType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        }
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (lower.endsWith(".gif")) {
            return "image/gif";
        }
        return "application/octet-stream";
    }
}
