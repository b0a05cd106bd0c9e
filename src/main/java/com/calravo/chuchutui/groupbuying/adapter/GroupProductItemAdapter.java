/*
 * Fills one product row from a GroupProductItemBean and routes its two buttons to the list
 * presenter. Raise-price opens the raise dialog for this item and its position. Open-team asks for
 * the team dialog with the product id and the type as text.
 */
package com.calravo.chuchutui.groupbuying.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chuchujie.core.widget.recyclerview.BaseRVItemAdapter;
import com.calravo.chuchutui.R;
import com.calravo.chuchutui.groupbuying.bean.GroupProductItemBean;
import com.calravo.chuchutui.groupbuying.productlist.GroupProductListPresenter;
import com.calravo.core.imageloader.ImageLoaderManager;
import com.calravo.core.utils.string.StringUtils;

/**
 * The product row: picture, title, price and raise, with the raise-price and open-team controls.
 */
public class GroupProductItemAdapter extends BaseRVItemAdapter<GroupProductItemBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_group_product;
    }

    @Override
    public void bind(View view, final GroupProductItemBean item, final int position) {
        ImageLoaderManager.getInstance().displayWithPlaceholder((ImageView) view.findViewById(R.id.iv_product_image),
                item.getSingle_img(), R.drawable.default_image);
        ((TextView) view.findViewById(R.id.tv_product_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.tv_product_price)).setText("¥" + item.getPrice());
        ((TextView) view.findViewById(R.id.tv_inc_price)).setText(StringUtils.isEmpty(item.getInc_price()) ? "" : "+" + item.getInc_price());
        // The item and position are captured when the row is bound, so a recycled row gets new
        // listeners for its new item. The presenter field is cast to GroupProductListPresenter.
        view.findViewById(R.id.btn_inc_price).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GroupProductListPresenter) presenter).showIncPriceDialog(item, position);
            }
        });
        view.findViewById(R.id.btn_open_team).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GroupProductListPresenter) presenter).openTeamDialog(item.getProduct_id(), String.valueOf(item.getType()));
            }
        });
    }
}
