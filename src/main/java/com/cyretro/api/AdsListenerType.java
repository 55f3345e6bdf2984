/*
 * Enum of ad listener event kinds, each holding a display name and an integer index; the static
 * lookups scan values() in declaration order and return the first constant whose index matches, or
 * null if none does.
 */
package com.cyretro.api;

public enum AdsListenerType {

    OnRward("发送奖励",9),
    OnClose("关闭",1),
    OnShow("展示",2),
    OnError("错误",3);

    private String name;
    private int  index;

    AdsListenerType(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public static void getPerName() {
        for (AdsListenerType c : AdsListenerType.values()) {
            System.out.println(c.name());
        }
    }
    AdsListenerType(){}
    AdsListenerType(int index, String name) {
        this.index = index;
        this.name = name;
    }
    /**
     * Example: getName(9) returns OnRward's name, while getName(0) matches no constant and returns
     * null.
     */
    public static String getName(int index) {
        for (AdsListenerType c : AdsListenerType.values()) {
            if (c.getIndex() == index) {
                return c.name;
            }
        }
        return null;
    }

    public static  AdsListenerType getByIndex(int index) {
        for (AdsListenerType c : AdsListenerType.values()) {
            if (c.getIndex() == index) {
                return c;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    /**
     * The setters change the shared enum constant itself, so a new name or index is seen by every
     * caller and by every later lookup.
     */
    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
