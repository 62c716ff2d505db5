/*
 * Mutable holder for one committee member's display details; each field stays null until its
 * setter is called.
 */
package com.jallavel.com.Model;

/**
 * One committee member, filled by hand from the GetCommittee response.
 */
public class CommiteeModel {

    /**
     * All values are strings as received, so the mobile number keeps any leading zeros or plus
     * sign exactly as given.
     */
    String member_name, mobile_no, position, image, state_id, city_id;

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }
}
