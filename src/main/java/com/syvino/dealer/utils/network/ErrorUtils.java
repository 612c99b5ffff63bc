/*
 * Turns a failed Retrofit response's error body into an APIError, using the converter registered
 * on the shared client.
 */
package com.syvino.dealer.utils.network;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;

public class ErrorUtils {

    public static APIError parseError(Response<?> response) {
        Converter<ResponseBody, APIError> converter =
                APIClient.INSTANCE.getClient().responseBodyConverter(APIError.class, new Annotation[0]);

        APIError error;
        try {
            error = converter.convert(response.errorBody());
        } catch (IOException e) {
            // If the body cannot be read or parsed, returns an empty APIError with status false
            // and a null message.
            return new APIError();
        }

        return error;
    }
}
