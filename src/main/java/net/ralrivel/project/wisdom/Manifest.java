/*
 * Holds two permission name strings as constants in a nested class, so code can refer to them by
 * field name instead of repeating the literals.
 */
package net.ralrivel.project.wisdom;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "net.ralrivel.project.wisdom.common.permission.C2D_MESSAGE";

        public static final String common = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.net.ralrivel.project.wisdom.common";
    }
}
