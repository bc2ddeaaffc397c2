package app.yekan.utils

import com.google.gson.Gson

/** Turns a server item, given as a map, into a response class by way of its JSON. */
object ServerResponseMapper {
    val gson = Gson()

    inline fun <reified T> mapTo(data: Map<String, Any?>): T = gson.fromJson(gson.toJson(data), T::class.java)
}
