/*
 * Holds real-name verification results, age, age bracket, adult status and birthday, using the
 * codes given on each field.
 */
package com.meltevia.integrate.bean;

public class RealAuthInfo {

    //实名认证结果 0 未实名，1 已实名， -1 获取失败
    private Integer isAuth;

    //年龄
    private Integer age;

    //年龄区间 1 18岁以上 2 0至18岁 3 16岁以上 4 0至16岁 -1 获取失败
    private Integer ageRange;

    //是否成人 0 未成年， 1成年 ，-1 获取失败
    private Integer isAdult;

    //出生日期 如2000年1月1日则为 20000101
    private String birthday;

    /**
     * Every numeric field starts at -1, which the field codes treat as a failed lookup, and
     * birthday starts as "", so a fresh instance reads as "nothing known" rather than as null. The
     * boxed Integer types still let a setter store null.
     */
    public RealAuthInfo(){
        isAuth = -1;
        age = -1;
        ageRange = -1;
        isAdult = -1;
        birthday = "";
    }
    public Integer getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(Integer isAuth) {
        this.isAuth = isAuth;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public Integer getAgeRange() {
        return ageRange;
    }

    public void setAgeRange(Integer ageRange) {
        this.ageRange = ageRange;
    }

    public Integer getIsAdult() {
        return isAdult;
    }

    public void setIsAdult(Integer isAdult) {
        this.isAdult = isAdult;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

}
