/*
 * Turns a packages payload into a PurchaseSchemaPackagesDataModel, accepting packages given either
 * as a JSON array or as an object whose values are packages. deserialize checks the input and
 * hands the packages element to parsePackages, which walks it and calls parsePackageElement for
 * each item. That method delegates each item to the context and drops any item that is null or
 * fails to parse, so one bad entry does not fail the whole list.
 */
package com.lorvara.bike.core.model.purchase

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException

import java.lang.reflect.Type

class PurchaseSchemaPackagesDataModelDeserializer : JsonDeserializer<PurchaseSchemaPackagesDataModel?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): PurchaseSchemaPackagesDataModel? {
        // A missing or non-object input, or an absent context, gives an empty model rather than
        // null.
        if (json == null || !json.isJsonObject || context == null) {
            return PurchaseSchemaPackagesDataModel()
        }

        val jsonObject = json.asJsonObject
        val packagesJson = jsonObject.get("packages")

        val packages = parsePackages(packagesJson, context)

        return PurchaseSchemaPackagesDataModel(packages = packages)
    }

    private fun parsePackages(
        packagesJson: JsonElement?,
        context: JsonDeserializationContext
    ): List<RechargePackageModel> {
        if (packagesJson == null || packagesJson.isJsonNull) {
            return emptyList()
        }

        return when {
            packagesJson.isJsonArray -> {
                packagesJson.asJsonArray.mapNotNull { element ->
                    parsePackageElement(element, context)
                }
            }
            packagesJson.isJsonObject -> {
                val obj = packagesJson.asJsonObject
                // Object keys are ignored and only the values become packages, in entrySet order;
                // for example {"a":{...},"b":null} yields one package.
                obj.entrySet().mapNotNull { entry ->
                    parsePackageElement(entry.value, context)
                }
            }
            else -> emptyList()
        }
    }

    private fun parsePackageElement(
        packageElement: JsonElement?,
        context: JsonDeserializationContext
    ): RechargePackageModel? {
        if (packageElement == null || packageElement.isJsonNull) {
            return null
        }

        return try {
            val packageModel = context.deserialize<RechargePackageModel>(
                packageElement,
                RechargePackageModel::class.java
            )
            packageModel
        } catch (e: JsonParseException) {
            null
        } catch (e: IllegalStateException) {
            null
        }
    }
}
