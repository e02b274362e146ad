/*
 * A titled accordion group whose items may include nested categories.
 */
package com.lorvara.bike.core.model

data class Category(
    override val id: String,
    val title: String,
    val items: List<AccordionItem>
) : AccordionItem()
