/*
 * Runs a jbox2d world behind the renderer, so each element falls, bounces and tilts as a rigid
 * body. Bodies are keyed by element in bodies, whose lock guards stepping, creation, impulses and
 * pose reads, while elements and staleTextures share the elements lock. The first onSurfaceChanged
 * builds the world with walls around the view and creates the bodies that were waiting as null
 * entries. Each onDrawFrame then steps the world once and deletes released textures before the
 * base class draws, and computePose turns a body's position in world units into the base
 * renderer's -1..1 pose.
 */
package render

import android.opengl.GLES20
import android.util.Log
import androidx.collection.ArrayMap
import element.ElementBitmap
import geometry.Pose
import org.jbox2d.collision.shapes.CircleShape
import org.jbox2d.collision.shapes.PolygonShape
import org.jbox2d.collision.shapes.Shape
import org.jbox2d.common.Vec2
import org.jbox2d.dynamics.Body
import org.jbox2d.dynamics.BodyDef
import org.jbox2d.dynamics.BodyType
import org.jbox2d.dynamics.FixtureDef
import org.jbox2d.dynamics.World
import sensor.SensorListener
import javax.microedition.khronos.opengles.GL10
import kotlin.random.Random

// Pixels per physics world unit.
private const val DRAW_SCALE = 50f

// One fixed step per drawn frame.
private const val TIME_STEP = 1f / 60
/**
 * Constraint solver passes per step; more position passes reduce the overlap between touching
 * bodies.
 */
private const val VELOCITY_ITERATIONS = 3
private const val POSITION_ITERATIONS = 10

class WorldRenderer : BaseRenderer {
    var world: World? = null
    /**
     * A null value marks an element whose body waits until the world is created.
     */
    val bodies = ArrayMap<ElementBitmap, Body?>()

    var sensorListener: SensorListener? = null

    /** Textures of released elements, deleted on the GL thread at the next frame. */
    private val staleTextures = ArrayList<Int>()

    override fun computePose(element: ElementBitmap): Pose {
        synchronized(bodies) {
            val body = bodies.get(element)
            if (body != null) {
                val pos = body.position
                val x = (pos.x * DRAW_SCALE)
                val y = pos.y * DRAW_SCALE
                // Element center mapped to [-1, 1] across the free space of the view
                val newX = (x - element.width / 2f) / (viewWidth - element.width) * 2 - 1f
                // Pixel y grows downward, so it is flipped: a center at element.height / 2 from
                // the top gives 1. For x, in a 1080 wide view a 200 wide element at x = 980 gives
                // (980 - 100) / 880 * 2 - 1 = 1.
                val newY = (y - element.height / 2f) / (viewHeight - element.height) * -2 + 1f
                // Converts radians to degrees using 3.14 for pi, and the remainder keeps the
                // result within (-360, 360).
                val newA = body.angle / 3.14f * 180f % 360
                return Pose(newX, newY, newA)
            }
        }
        // Without a body the element sits at the view center, unrotated.
        return Pose(0f, 0f, 0f)
    }

    /**
     * Recycles every bitmap, queues its texture for deletion on the GL thread, and removes all
     * bodies from the world; both collections end empty.
     */
    fun releaseElements() {
        synchronized(elements) {
            for (element in elements) {
                // Textures are only queued here, because GL deletion has to run on the GL thread,
                // which drains staleTextures in onDrawFrame.
                element.bitmap.recycle()
                val elementTexture = element.textureId
                if (elementTexture != 0) {
                    staleTextures.add(elementTexture)
                    element.textureId = 0
                }
            }
            elements.clear()
        }

        synchronized(bodies) {
            world?.let {
                for (e in bodies.entries) {
                    val body = e.value ?: continue
                    it.destroyBody(body)
                }
            }
            bodies.clear()
        }
    }

    fun createBody(pw: World, element: ElementBitmap): Body {
        val bodyDef = BodyDef().apply {
            type = BodyType.DYNAMIC
            // Each body starts at the view center in world units, e.g. 540 / 50 = 10.8 for a 1080
            // wide view.
            position.x = viewWidth / 2f / DRAW_SCALE
            position.y = viewHeight / 2f / DRAW_SCALE
        }
        val shape: Shape = if (element.isCircle) {
            CircleShape().apply {
                radius = element.width / 2f / DRAW_SCALE
            }
        } else {
            PolygonShape().apply {
                setAsBox(element.width / 2f / DRAW_SCALE, element.height / 2f / DRAW_SCALE)
            }
        }
        val fixture = FixtureDef().apply {
            this.shape = shape
            this.density = 0.3f
            this.friction = 0.3f
            this.restitution = element.restitution
        }
        synchronized(bodies) {
            val b = pw.createBody(bodyDef)
            b.createFixture(fixture)
            // Creation holds the bodies lock so it can't overlap world.step in onDrawFrame; the
            // starting velocity is random in [0, 1) on each axis.
            b.setLinearVelocity(Vec2(Random.nextFloat(), Random.nextFloat()))
            return b
        }
    }

    fun impulse(x: Float, y: Float) {
        val gravity = world?.gravity
        if (gravity != null) {
            val inpulse = Vec2(x, y)
            synchronized(bodies) {
                // Gravity is set to 10 units along the sign of each reading, with 0 counting as
                // negative, and every body then gets the raw reading as an impulse at its center.
                gravity.x = if (x > 0) 10f else -10f
                gravity.y = if (y > 0) 10f else -10f
                val it = bodies.entries
                for (next in it) {
                    val body = next.value ?: continue
                    body.applyLinearImpulse(inpulse, body.position)
                }
            }
        }
    }

    override fun onDrawFrame(glUnused: GL10) {
        try {
            // The world advances once per frame before drawing. Any exception in either step is
            // logged so the frame loop keeps running.
            synchronized(bodies) {
                world?.step(TIME_STEP, VELOCITY_ITERATIONS, POSITION_ITERATIONS)
            }
            synchronized(elements) {
                if (staleTextures.isNotEmpty()) {
                    GLES20.glDeleteTextures(staleTextures.size, staleTextures.toIntArray(), 0)
                    staleTextures.clear()
                }
            }
            super.onDrawFrame(glUnused)
        } catch (e: Exception) {
            Log.e("WorldRenderer", "Frame failed", e)
        }
    }

    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
        // A repeat call with the same size leaves the projection and the world untouched.
        if (viewWidth == width && viewHeight == height) {
            return
        }
        super.onSurfaceChanged(gl, width, height)
        var pw = world
        if (pw == null) {
            // Gravity (0, 10) pulls toward larger y, which is the bottom of the view in the pixel
            // mapping computePose uses.
            pw = World(Vec2(0f, 10f))
            world = pw

            val fixture: FixtureDef = FixtureDef().apply {
                restitution = 0.5f
                density = 0.3f
                friction = 0.5f
            }
            val bodyDef = BodyDef().apply {
                type = BodyType.STATIC
            }
            val shape = PolygonShape().apply {
                // The walls are boxes 2 units thick placed just outside the view: for 1080x1920
                // the area is 21.6 by 38.4 units, and the horizontal walls are centered at y = -1
                // and y = 39.4. They are built once, from the first surface size only.
                setAsBox(viewWidth / DRAW_SCALE, 1f)
            }
            fixture.shape = shape
            bodyDef.position.x = 0f
            bodyDef.position.y = -1f
            val bottomBody = pw.createBody(bodyDef)
            bottomBody.createFixture(fixture)
            bodyDef.position.x = 0f
            bodyDef.position.y = viewHeight / DRAW_SCALE + 1f
            val topBody = pw.createBody(bodyDef)
            topBody.createFixture(fixture)
            bodyDef.type = BodyType.STATIC
            val shape2 = PolygonShape().apply {
                setAsBox(1f, viewHeight / DRAW_SCALE)
            }
            fixture.shape = shape2
            bodyDef.position.x = -1f
            bodyDef.position.y = viewHeight / DRAW_SCALE
            val leftBody = pw.createBody(bodyDef)
            leftBody.createFixture(fixture)
            bodyDef.position.x = viewWidth / DRAW_SCALE + 1f
            bodyDef.position.y = 0f
            val rightBody = pw.createBody(bodyDef)
            rightBody.createFixture(fixture)
        }

        synchronized(bodies) {
            val beader = bodies.entries
            for (e in beader) {
                val element = e.key
                val body = e.value
                // Elements loaded before the world existed get their body now.
                if (body == null) {
                    val worldX = world
                    if (worldX == null) {
                        bodies.put(element, null)
                    } else {
                        bodies.put(element, createBody(worldX, element))
                    }
                }
            }
        }
    }

    /**
     * With this constructor there is no listener, so no sensor impulses are delivered.
     */
    constructor()

    constructor(l: SensorListener) {
        sensorListener = l
    }
}
