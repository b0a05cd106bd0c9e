// Stand-in for the maker's base business library: what every API answer is.
package com.chuchujie.basebusiness.domain.base;

public interface IBaseResponse {
}
