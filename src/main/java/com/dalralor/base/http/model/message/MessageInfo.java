/*
 * Message entry model whose fields are all strings except the int selection flag, carried between
 * components as a Parcelable. The Parcel constructor, reached through CREATOR, and writeToParcel
 * must handle the seventeen fields in the same sequence. The only constructor shown is the
 * protected Parcel one.
 */
package com.dalralor.base.http.model.message;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageInfo implements Parcelable {

    /**
     * type : 信息的类型，0：活动消息，1：搭建通知，2：搭建退款，3：充值通知,4:咨询回复
     * isRead : 0：未读，1：已读
     * num : 金额
     * price : 订金
     */

    public String type;
    public String id;
    public String consultTitle;
    public String name;
    public String UpdateDate;
    public String isRead;
    public String num;
    public String price;
    public String activityTitle;
    public String questionId;
    public String activityId;
    public String questionTitle;
    public String content;
    public String title;
    public String changeMoney;
    public String chargeType;

    /**
     * Int rather than boolean, so it travels through writeInt and readInt at the end of the
     * parcel.
     */
    public int checked; //是否被选中了

    /**
     * Reads the same sequence that writeToParcel writes. type, isRead and the amount fields stay
     * strings, so a code such as "1" for read arrives as text, not as a number.
     */
    protected MessageInfo(Parcel in) {
        type = in.readString();
        id = in.readString();
        consultTitle = in.readString();
        name = in.readString();
        UpdateDate = in.readString();
        isRead = in.readString();
        num = in.readString();
        price = in.readString();
        activityTitle = in.readString();
        questionId = in.readString();
        activityId = in.readString();
        questionTitle = in.readString();
        content = in.readString();
        title = in.readString();
        changeMoney = in.readString();
        chargeType = in.readString();
        // checked is the last value written, so it is read last.
        checked = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(id);
        dest.writeString(consultTitle);
        dest.writeString(name);
        dest.writeString(UpdateDate);
        dest.writeString(isRead);
        dest.writeString(num);
        dest.writeString(price);
        dest.writeString(activityTitle);
        dest.writeString(questionId);
        dest.writeString(activityId);
        dest.writeString(questionTitle);
        dest.writeString(content);
        dest.writeString(title);
        dest.writeString(changeMoney);
        dest.writeString(chargeType);
        dest.writeInt(checked);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances through the protected constructor; newArray gives an array of nulls.
     */
    public static final Creator<MessageInfo> CREATOR = new Creator<MessageInfo>() {
        @Override
        public MessageInfo createFromParcel(Parcel in) {
            return new MessageInfo(in);
        }

        @Override
        public MessageInfo[] newArray(int size) {
            return new MessageInfo[size];
        }
    };
}
