/*
 * Carries one PartnerRankBean.DataBean, the type whose toplist BeforePatnerRankFragment displays;
 * the field is declared after its accessors and starts as null.
 */
package com.torvano.gameapp.platform.event;

import com.torvano.gameapp.platform.model.PartnerRankBean;

public class UserpartnerEvent extends BaseEvent {
    public PartnerRankBean.DataBean getUserpartnerBean() {
        return userpartnerBean;
    }

    public void setUserpartnerBean(PartnerRankBean.DataBean userpartnerBean) {
        this.userpartnerBean = userpartnerBean;
    }

    private PartnerRankBean.DataBean userpartnerBean;
}
