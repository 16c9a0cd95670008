package com.group.tonight.model;

public class UserDetailBean {
}
