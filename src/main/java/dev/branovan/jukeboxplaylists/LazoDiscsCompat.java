/*
 * Looks up a custom-disc mod's classes by reflection once, when this class is initialized. The
 * playlist code uses it to ask whether a stack is a custom disc, to put one into a jukebox, and to
 * hear when one finishes. When those classes are missing, API stays null, so isCustom answers
 * false and play declines, which leaves the vanilla jukebox path in charge. If the classes are
 * present but a required method is missing, class loading fails instead.
 */
package dev.branovan.jukeboxplaylists;

import java.lang.reflect.Method;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/** Bridges to LazoDiscs' custom-disc API without causing a hard dependency when it is absent. */
public final class LazoDiscsCompat {
    private static final Api API = findApi();

    private LazoDiscsCompat() {}

    public static boolean isCustom(ItemStack stack) {
        // Short-circuits before any reflection, so no call is made without the API or for an empty
        // stack.
        return API != null && !stack.isEmpty() && (boolean)invoke(API.hasCustomDisc, null, stack);
    }

    public static boolean play(PlaylistJukebox box, ItemStack stack) {
        if (!isCustom(stack)) return false;
        BlockEntity jukebox = (BlockEntity)box;
        invoke(API.setDisc, jukebox, stack);
        // Platform.lazoSetterStartsPlayback returns false, so after the disc is stored, the
        // item-changed hook on the object from the static playback() factory is called here to
        // start the song.
        if (!API.setterStartsPlayback) {
            invoke(API.itemChanged, invoke(API.playback, null), jukebox.getLevel(),
                jukebox.getBlockPos(), stack, "jukebox-playlists");
        }
        return true;
    }

    public static void finished(Level level, BlockPos position) {
        BlockEntity entity = level.getBlockEntity(position);
        // Only a playlist jukebox that still holds a custom disc gets the finish signal, and it
        // starts a delayed advance rather than advancing at once.
        if (entity instanceof PlaylistJukebox box && isCustom(box.playlist$current())) {
            box.playlist$customFinished();
        }
    }

    private static Api findApi() {
        ClassLoader loader = LazoDiscsCompat.class.getClassLoader();
        try {
            // Loading with initialize set to false probes for the classes without running their
            // static initializers, and any one missing means the mod is absent.
            Class<?> discData = Class.forName("com.branovan.lazodiscs.data.DiscDataUtil", false, loader);
            Class<?> access = Class.forName("com.branovan.lazodiscs.access.LazoDiscJukeboxAccess", false, loader);
            Class<?> mod = Class.forName("com.branovan.lazodiscs.LazoDiscs", false, loader);
            Method playbackFactory = mod.getMethod("playback");
            Method itemChanged = null;
            // The hook is matched by name and a count of four parameters, not by exact types, and
            // if several match, the last one in getMethods order wins.
            for (Method method : playbackFactory.getReturnType().getMethods()) {
                if (method.getName().equals("onJukeboxItemChanged") && method.getParameterTypes().length == 4) {
                    itemChanged = method;
                }
            }
            if (itemChanged == null) throw new NoSuchMethodException("onJukeboxItemChanged");
            return new Api(discData.getMethod("hasCustomDisc", ItemStack.class),
                access.getMethod("lazodiscs$setLazoDiscItem", ItemStack.class), playbackFactory, itemChanged,
                Platform.lazoSetterStartsPlayback());
        } catch (ClassNotFoundException absent) {
            return null;
        } catch (ReflectiveOperationException incompatible) {
            throw new IllegalStateException("Jukebox Playlists requires the LazoDiscs 1.0.7 playback API", incompatible);
        }
    }

    private static Object invoke(Method method, Object receiver, Object... args) {
        try { return method.invoke(receiver, args); }
        catch (ReflectiveOperationException failure) {
            throw new IllegalStateException("LazoDiscs playlist integration failed: " + method.getName(), failure);
        }
    }

    private static final class Api {
        final Method hasCustomDisc;
        final Method setDisc;
        final Method playback;
        final Method itemChanged;
        final boolean setterStartsPlayback;
        Api(Method hasCustomDisc, Method setDisc, Method playback, Method itemChanged, boolean setterStartsPlayback) {
            this.hasCustomDisc = hasCustomDisc; this.setDisc = setDisc; this.playback = playback;
            this.itemChanged = itemChanged; this.setterStartsPlayback = setterStartsPlayback;
        }
    }
}
