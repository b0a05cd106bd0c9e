// Stand-in for the maker's base business library: an API answer, {"code":0,"message":"..","data":..}.
package com.chuchujie.basebusiness.domain.base;

import java.io.Serializable;

public class BaseResponse<T> implements IBaseResponse, Serializable {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean hasData() {
        return data != null;
    }
}
