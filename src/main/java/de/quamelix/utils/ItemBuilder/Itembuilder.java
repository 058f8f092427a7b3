/*
 * Builds an ItemStack step by step: setters change a held ItemMeta or the stack and return the
 * builder for chaining, and build writes that meta back.
 */
package de.quamelix.utils.ItemBuilder;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Itembuilder {

    private ItemStack item;
    private ItemMeta itemMeta;

    public Itembuilder(Material material, short SubID) {
        this.item = new ItemStack(material, 1, SubID);
        this.itemMeta = item.getItemMeta();
    }


    public Itembuilder(Material material) {
        this(material, (short) 0);
    }

    public Itembuilder setName(String name) {
        itemMeta.setDisplayName(name);
        return this;
    }

    public Itembuilder setLore(String... lore) {
        itemMeta.setLore(Arrays.asList(lore));
        return this;
    }

    public Itembuilder setAmount(int amount) {
        item.setAmount(amount);
        return this;
    }

    /**
     * Name and lore exist only in the held meta until this call; each call returns the same stack
     * instance.
     */
    public ItemStack build(){
        item.setItemMeta(itemMeta);
        return item;
    }
}
