// Part of the stand-in server: an armor stand.
package standin;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;

public class StandinArmorStand extends StandinLivingEntity implements ArmorStand {
    StandinArmorStand(Location location) {
        super(location, EntityType.ARMOR_STAND);
    }
}
