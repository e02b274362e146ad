package com.lorvara.utils

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.StringWriter
import java.lang.reflect.Type
import java.nio.charset.StandardCharsets
import java.util.HashMap
import java.util.LinkedHashMap
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import timber.log.Timber

object ResourceUtils {
    /**
     * Method to get Map from Json Resource
     * @param context This is the param to get Resources
     * @param resId This is the param XML or Json resource
     * @param t1Class class of key
     * @param t2Class class of value
     */
    @JvmStatic
    fun <T1, T2> getHashMapFromJson(context: Context, resId: Int, t1Class: Class<T1>, t2Class: Class<T2>): HashMap<T1, T2> {
        // Delegates with isLinked false, so the result is a plain HashMap and its key order is not
        // guaranteed.
        return getHashMapFromJson(context, resId, t1Class, t2Class, false)
    }
    
    /**
     * Method to get Map from Json Resource
     * @param context This is the param to get Resources
     * @param resId This is the param XML or Json resource
     * @param t1Class class of key
     * @param t2Class class of value
     * @param isLinked if you want a LinkedHashMap
     * @return map from resource
     */
    fun <T1, T2> getHashMapFromJson(context: Context, resId: Int, t1Class: Class<T1>, t2Class: Class<T2>, isLinked: Boolean): HashMap<T1, T2> {
        // This is opened outside the try, so an unknown resId throws to the caller instead of
        // being logged.
        val inputStream = context.resources.openRawResource(resId)
        val writer = StringWriter()
        // Both types are built up front. LinkedHashMap extends HashMap, so either parse fits the
        // declared return type.
        val type: Type = TypeToken.getParameterized(HashMap::class.java, t1Class, t2Class).type
    
        val linkedType: Type = TypeToken.getParameterized(LinkedHashMap::class.java, t1Class, t2Class).type
    
        try {
            val buffer = BufferedReader(InputStreamReader(inputStream, StandardCharsets.UTF_8))
            // readLine strips line breaks and the lines are joined with nothing between them, so
            // no line break ever reaches the parser.
            var buffredString = buffer.readLine()
            while (buffredString != null) {
                writer.write(buffredString)
                buffredString = buffer.readLine()
            }
    
            // The linked type keeps keys in file order. For example, {"b":1,"a":2} iterates b then
            // a.
            return if (isLinked) {
                // fromJson returns null for empty input. The !! then throws, and the catch below
                // sends control on to the fallback.
                Gson().fromJson<HashMap<T1, T2>>(writer.toString(), linkedType)!!
            } else {
                Gson().fromJson<HashMap<T1, T2>>(writer.toString(), type)!!
            }
            
        } catch (e: Exception) {
            // A read or parse failure is only logged, and execution continues to the fallback
            // after the finally block.
            Timber.d(e.localizedMessage)
        } finally {
            try {
                inputStream.close()
            } catch (e: Exception) {
                Timber.d(e.localizedMessage)
            }
        }
        
        // This is reached only after a failure above: the same id is read as a string resource and
        // parsed again. Nothing here is caught, so an error at this point reaches the caller.
        return if (isLinked) {
            Gson().fromJson<HashMap<T1, T2>>(context.resources.getString(resId), linkedType)!!
        } else {
            Gson().fromJson<HashMap<T1, T2>>(context.resources.getString(resId), type)!!
        }
    }
    
    /**
     * Method to get Json Object from Json Resource
     * @param context This is the param to get Resources
     * @param resId This is the param XML or Json resource
     * @return json object of the json resource
     */
    @JvmStatic
    fun getJsonObject(context: Context, resId: Int): JSONObject {
    
        // This is opened outside the try, so a bad resId still throws. Only read and parse errors
        // are absorbed.
        val inputStream = context.resources.openRawResource(resId)
        val writer = StringWriter()
        
        try {
            val buffer = BufferedReader(InputStreamReader(inputStream, StandardCharsets.UTF_8))
            var buffredString = buffer.readLine()
            while (buffredString != null) {
                writer.write(buffredString)
                buffredString = buffer.readLine()
            }
            return JSONObject(writer.toString())
            
        } catch (e: Exception) {
            Timber.d(e.localizedMessage)
        } finally {
            try {
                inputStream.close()
            } catch (e: Exception) {
                Timber.d(e.localizedMessage)
            }
        }
        
        // Any read or parse error yields an empty object, so a broken file looks the same as one
        // holding {}.
        return JSONObject()
    }
    
    /**
     * Method to get Json String from Json Resource
     * @param context This is the param to get Resources
     * @param resId This is the param Json resource
     * @return String of the json resource
     */
    @JvmStatic
    fun getJsonString(context: Context, resId: Int): String {
        val inputStream = context.resources.openRawResource(resId)
        val writer = StringWriter()
        
        try {
            val buffer = BufferedReader(InputStreamReader(inputStream, StandardCharsets.UTF_8))
            var buffredString = buffer.readLine()
            while (buffredString != null) {
                writer.write(buffredString)
                buffredString = buffer.readLine()
            }
            // Line breaks are dropped. For example, the lines "{" and "}" give "{}".
            return writer.toString()
            
        } catch (e: Exception) {
            Timber.d(e.localizedMessage)
        } finally {
            try {
                inputStream.close()
            } catch (e: Exception) {
                Timber.d(e.localizedMessage)
            }
        }
        
        // This is returned after any read error, the same result as an empty resource.
        return ""
    }
    
    /**
     * Method to get Map from Xml Resource
     * @param context This is the param to get Resources
     * @param resId This is the param XML resource
     * @return map from xml resource
     */
    fun getMapFromXml(context: Context, resId: Int): Map<String, String?>? {
        // The expected layout is <map linked="true"><entry key="a">1</entry></map>, which gives
        // {a="1"}. The linked attribute is optional and defaults to false.
        val xmlPullParser = context.resources.getXml(resId)
        var tmpMap: MutableMap<String, String?>? = null
        var key: String? = null
        var value: String? = null
        
        try {
            var eventType = xmlPullParser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                when (eventType) {
                    XmlPullParser.START_DOCUMENT -> {
                        Timber.d("Start document")
                    }
                    
                    XmlPullParser.START_TAG -> {
                        when (xmlPullParser.name) {
                            "map" -> {
                                // A later <map> tag replaces the map built so far, and its entries
                                // are dropped.
                                tmpMap = if (xmlPullParser.getAttributeBooleanValue(null, "linked", false)) {
                                    LinkedHashMap()
                                } else {
                                    HashMap()
                                }
                            }
                            
                            "entry" -> {
                                // An entry without a key attribute makes the whole result null;
                                // that entry is not simply skipped.
                                key = xmlPullParser.getAttributeValue(null, "key")
                                if (key == null) {
                                    xmlPullParser.close()
                                    return null
                                }
                            }
                        }
                    }
                    
                    XmlPullParser.END_TAG -> if (xmlPullParser.name == "entry") {
                        // This throws if no <map> came first, and the catch turns that into a null
                        // result. An entry with no text stores null, and a repeated key overwrites
                        // the earlier value.
                        tmpMap!![key!!] = value
                        key = null
                        value = null
                    }
                    XmlPullParser.TEXT -> if (key != null) {
                        // Only the last text event before </entry> is kept. Text outside an entry
                        // is ignored.
                        value = xmlPullParser.text
                    }
                }
                eventType = xmlPullParser.next()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any parse error yields null, the same result as a missing key.
            return null
        } finally {
            xmlPullParser.close()
        }
        // The result is null when the document has no <map> tag.
        return tmpMap
    }
}
