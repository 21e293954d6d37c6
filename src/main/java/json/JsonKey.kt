package json

import com.google.gson.annotations.SerializedName

/**
 * The JSON key of a field (network/provider/entity/Dl*): Gson's own annotation under this name.
 */
typealias JsonKey = SerializedName
