/*
 * Deep-copies a list by writing it to an in-memory object stream and reading it back. The copy and
 * the source share no element objects.
 */
package net.ralrivel.project.wisdom.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * 列表工具
 */
public class ListUtil {

    /**
     * 通过序列化深拷贝列表，元素须实现 Serializable
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        // Any element that is not Serializable makes this throw NotSerializableException, which is
        // an IOException.
        out.writeObject(src);
        out.close();
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(byteOut.toByteArray()));
        try {
            // The cast is unchecked, so a wrong T only fails later, where the elements are used.
            return (List<T>) in.readObject();
        } finally {
            in.close();
        }
    }
}
