// Part of the stand-in server: a zombie.
package standin;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Zombie;

public class StandinZombie extends StandinLivingEntity implements Zombie {
    StandinZombie(Location location) {
        super(location, EntityType.ZOMBIE);
    }
}
