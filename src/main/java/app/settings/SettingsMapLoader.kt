/*
 * Splits property r of the object that j_2.i returns for the app id into two parts. The entry
 * whose key is DEFAULT_SET_KEY fills defaultSet, and every other key goes into keySets. Only
 * entries with both "key" and "value" are read. A repeated key, including the default one, keeps
 * the last entry's set.
 */
package app.settings

import com.facebook.internal.j_2
import com.facebook.internal.t_2
import org.json.JSONArray
import r1.a_2
import z0.p_2
import java.util.HashMap
import java.util.HashSet

object SettingsMapLoader {

    private var loaded: Boolean = false
    internal var defaultSet = HashSet<String>()
    internal var keySets = HashMap<String, HashSet<String>>()
    private const val DEFAULT_SET_KEY = "_MTSDK_Default_"


    fun loadSettings(){
        if (a_2.b(this)) return

        try{
            val appId = p_2.b()
            var settings = j_2.i(appId, false)
            // A null result returns before the reset, so both collections keep what an earlier
            // call loaded.
            if (settings == null) {
                return
            }

            try{
                // Both are replaced before the array is checked, so a missing or empty array
                // leaves them empty rather than stale.
                defaultSet = HashSet<String>()
                keySets = HashMap<String, HashSet<String>>()
                var rawSettings: JSONArray? = settings.r

                if (rawSettings == null || rawSettings.length() == 0) {
                    return
                }

                // Each entry maps a "key" string to a "value" array
                for(i in 0 until rawSettings.length()){
                    val jsonElement = rawSettings.getJSONObject(i)
                    val hasKey = jsonElement.has("key")
                    val hasValue = jsonElement.has("value")
                    if(!hasKey || !hasValue){
                        continue
                    }

                    val key = jsonElement.getString("key")
                    val value = jsonElement.getJSONArray("value")

                    if(key == null || value ==null){
                        continue
                    }

                    val set = t_2.e(value)
                    if(set != null){
                        // The default entry goes only into defaultSet and never appears in
                        // keySets.
                        if(key == DEFAULT_SET_KEY){
                            defaultSet = set
                        }else{
                            keySets[key] = set
                        }
                    }
                }
            }catch(ignored: Exception){}
        }catch(t: Throwable){
            a_2.a(t, this)
        }
    }

}
