package com.calravo.chuchutui.groupbuying.productlist;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chuchujie.basebusiness.share.ShareService;

public class GroupProductListPresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GroupProductListPresenter substitute = (GroupProductListPresenter)target;
    // This resolves the provider registered under "/service/share", the same path as the
    // @Autowired name on the field. The cast requires that provider to be a ShareService.
    substitute.shareService = (ShareService) ARouter.getInstance().build("/service/share").navigation();
  }
}
