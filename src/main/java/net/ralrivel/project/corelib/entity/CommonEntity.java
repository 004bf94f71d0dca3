package net.ralrivel.project.corelib.entity;

import java.io.Serializable;

/**
 * 接口返回实体的基类。状态码和提示信息由 HttpUtil 放进 Message（arg2 / obj），这里不再保存，
 * 以免与子类的同名字段冲突；也用作“不关心返回内容”的返回类型。
 */
public class CommonEntity implements Serializable {

    public CommonEntity() {
        super();
    }
}
