package com.ralnerel.subtitlewithmovie.network.provider

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

// gson.fromJson<T>(json): the type comes from the call site, so generic types keep their arguments.
inline fun <reified T> Gson.fromJson(json: String): T? = fromJson(json, object : TypeToken<T>() {}.type)
