/*
 * Wraps a product's property lines in the BaseResponse envelope.
 */
package com.calravo.chuchutui.groupbuying.bean;

import com.chuchujie.basebusiness.domain.base.BaseResponse;

public class GroupProductBasicResponse extends BaseResponse<GroupProductBasicData> {
}
