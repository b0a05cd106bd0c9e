/*
 * Holds the header card's figures as strings, the way the answer carries them, with the user's
 * level nested one object deeper. UserStatusData reuses its LevelInfoBean.
 */
package com.calravo.chuchutui.groupbuying.bean;

/**
 * The header card's figures and the user's level.
 */
public class GroupBuyingHeadData {

    private String sale;
    private String commissionValue;
    private String bonusPool;
    private String userBonus;
    private LevelInfoBean level_info;

    public String getSale() {
        return sale;
    }

    public String getCommissionValue() {
        return commissionValue;
    }

    public String getBonusPool() {
        return bonusPool;
    }

    public String getUserBonus() {
        return userBonus;
    }

    public LevelInfoBean getLevel_info() {
        return level_info;
    }

    /**
     * The name level_info appears twice: the outer field holds this object, and this object's own
     * level_info string holds the level text.
     */
    public static class LevelInfoBean {
        private String level_info;

        public String getLevel_info() {
            return level_info;
        }
    }
}
