/*
 * Registers a Gson-backed SerializationService with ARouter under its service path, so ARouter can
 * convert objects to and from JSON through GsonUtils.
 */
package app.serialization

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.SerializationService
import com.blankj.utilcode.util.GsonUtils
import java.lang.reflect.Type

/**
 * JSON 序列化/反序列化 ARouter 服务
 */
@Route(path = "/aservice/JsonServiceImpl")
class JsonSerializationService : SerializationService {
    override fun <T> json2Object(input: String, clazz: Class<T>): T {
        return GsonUtils.fromJson(input, clazz)
    }

    override fun object2Json(instance: Any): String {
        return GsonUtils.toJson(instance)
    }

    /**
     * Takes a reflect Type rather than a Class, so generic types such as a parameterized list keep
     * their element type when parsed.
     */
    override fun <T> parseObject(input: String, clazz: Type): T {
        return GsonUtils.fromJson(input, clazz)
    }

    override fun init(context: Context) {
        // No-op
    }
}
