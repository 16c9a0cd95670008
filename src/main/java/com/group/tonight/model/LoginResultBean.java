package com.group.tonight.model;

public class LoginResultBean {
}
