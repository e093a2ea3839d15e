package com.velnolix.app.verynice.bean;

// One attention (followed) item of AttentionBean; no field of it is read yet.
public class AttentionBeanBase {
}
