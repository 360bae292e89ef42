/*
 * Describes one card offer through public fields that are written directly, plus three private
 * prices. getPrice picks one of those prices from a card type code given by the constants below.
 */
package com.dorrera.jiheuniversity.model.order;

public class CardInfo {

    /**
     * Type codes accepted by getPrice; they use the same numbers as card_type.
     */
    public static final int SPECIAL_OFFER_TYPE = 0;
    public static final int COLLEGE_TYPE = 1;
    public static final int UNIVERSITY_TYPE = 2;

    public int backgroundColor;
    public int iv_card_image1;
    public int textColor;
    public String title;
    public String price;
    public boolean select_college;
    // 学院个数
    public int college_count;
    public String explain;
    //1:学院卡  2:大学卡  0:优惠活动
    public int card_type;
    public int layout_id;
    public int college_id;

    public String origin_price;
    private String card1_price;
    private String card2_price;
    private String card3_price;

    /**
     * The type code does not line up with the price number: 0 gives card2_price, 1 gives
     * card3_price and 2 gives card1_price. For example, getPrice(COLLEGE_TYPE) returns
     * card3_price. Any other code, such as 3, falls through and returns null.
     */
    public String getPrice(int i) {
        if (i == SPECIAL_OFFER_TYPE) {
            return card2_price;
        } else if (i == COLLEGE_TYPE) {
            return card3_price;
        } else if (i == UNIVERSITY_TYPE) {
            return card1_price;
        }
        return null;
    }

    public String getOrigin_price() {
        return origin_price;
    }

    public void setOrigin_price(String origin_price) {
        this.origin_price = origin_price;
    }

    public String getCard1_price() {
        return card1_price;
    }

    public void setCard1_price(String card1_price) {
        this.card1_price = card1_price;
    }

    public String getCard2_price() {
        return card2_price;
    }

    public void setCard2_price(String card2_price) {
        this.card2_price = card2_price;
    }

    public String getCard3_price() {
        return card3_price;
    }

    public void setCard3_price(String card3_price) {
        this.card3_price = card3_price;
    }
}
