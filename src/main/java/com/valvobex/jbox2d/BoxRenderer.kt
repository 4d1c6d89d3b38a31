/*
 * Simulates drawable elements as JBox2D bodies inside four static walls around the surface and
 * paints them onto a Canvas. onSurfaceChanged creates the world on the first size it gets and
 * gives bodies to elements added before that; addElement creates a body at once only when a world
 * exists. onDrawFrame paints the background, advances the world one fixed step and draws each
 * element rotated about its body. start and stop turn drawing on and off and connect the impulse
 * provider to impulse, which tilts gravity and pushes every body; destroy drops the world and all
 * elements.
 */
package com.valvobex.jbox2d

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.ArrayMap
import kotlin.random.Random
import org.jbox2d.collision.shapes.CircleShape
import org.jbox2d.collision.shapes.PolygonShape
import org.jbox2d.collision.shapes.Shape
import org.jbox2d.common.MathUtils
import org.jbox2d.common.Vec2
import org.jbox2d.dynamics.Body
import org.jbox2d.dynamics.BodyDef
import org.jbox2d.dynamics.BodyType
import org.jbox2d.dynamics.FixtureDef
import org.jbox2d.dynamics.World

class BoxRenderer(private var impulseProvider: ImpulseProvider? = null) : Renderer {
  companion object {
    /**
     * One step of 1/60 s is taken per drawn frame whatever the real frame time, so the simulation
     * speed follows the frame rate.
     */
    private const val TIME_STEP = 1f / 60
    private const val VELOCITY_ITERATIONS = 3
    private const val POSITION_ITERATIONS = 10

    /**
     * Scale passed to every conversion between pixels and meters.
     */
    private const val BOX2D_SCALE_FACTOR = 50.0f
  }

  private var world: World? = null

  private var bgColor = Color.BLACK
  private var bgDrawable: Drawable? = null
  private var bgScale = 1.0f
  private var bgTx = 0.0f
  private var bgTy = 0.0f

  /**
   * Maps each element to its body. The value stays null until a world exists to create the body
   * in.
   */
  private val elements = ArrayMap<DrawableElement, Body?>()

  private var width = 0
  private var height = 0

  private var started = false

  fun addElement(drawableElement: DrawableElement) {
    val drawable = drawableElement.drawable
    // Bounds at the origin let onDrawFrame place the drawable with canvas translations alone.
    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    val world = world
    val body = world?.let { createBody(it, drawableElement) }
    elements[drawableElement] = body
  }

  fun addElements(drawableElements: List<DrawableElement>) {
    drawableElements.forEach { addElement(it) }
  }

  private fun calculateBgTransformation() {
    bgDrawable?.let {
      // Cover fit: the larger ratio fills both directions, and the overflow is split evenly on
      // both sides. For a 1080x1920 surface and a 1000x1000 image, scale = max(1.08, 1.92) = 1.92,
      // tx = -(1920 - 1080)/2 = -420 and ty = 0.
      val scale = MathUtils.max(width.toFloat() / it.intrinsicWidth, height.toFloat() / it.intrinsicHeight)
      val tx = -(scale * it.intrinsicWidth - width) / 2
      val ty = -(scale * it.intrinsicHeight - height) / 2
      this.bgScale = scale
      this.bgTx = tx
      this.bgTy = ty
    }
  }

  private fun createBody(world: World, element: DrawableElement): Body {
    val bodyDef = BodyDef()
    bodyDef.type = BodyType.DYNAMIC
    // Every new body starts at the surface center with a random velocity from 0 up to 1 on each
    // axis, so elements added together do not sit exactly on top of each other.
    bodyDef.position.set(
      pixelsToMeters(width / 2f, BOX2D_SCALE_FACTOR),
      pixelsToMeters(height / 2f, BOX2D_SCALE_FACTOR)
    )
    val drawable = element.drawable
    // A circle takes its radius from the drawable width only. A box passes half the width and half
    // the height, because setAsBox expects half-extents.
    val shape: Shape = if (element.circle) {
      CircleShape().apply {
        m_radius = pixelsToMeters(drawable.intrinsicWidth / 2f, BOX2D_SCALE_FACTOR)
      }
    } else {
      PolygonShape().apply {
        setAsBox(
          pixelsToMeters(drawable.intrinsicWidth / 2f, BOX2D_SCALE_FACTOR),
          pixelsToMeters(drawable.intrinsicHeight / 2f, BOX2D_SCALE_FACTOR)
        )
      }
    }
    val fixtureDef = FixtureDef().apply {
      this.shape = shape
      friction = 0.3f
      restitution = 0.3f
      density = element.density
    }
    val body = world.createBody(bodyDef).apply {
      createFixture(fixtureDef)
      val r = Random
      linearVelocity = Vec2(r.nextFloat(), r.nextFloat())
    }
    return body
  }

  // turns gravity towards the impulse direction and pushes every body
  private fun impulse(x: Float, y: Float) {
    // Does nothing until onSurfaceChanged has created the world.
    val gravity = world?.gravity ?: return
    // Only the sign of each component sets gravity, at magnitude 10, and zero counts as negative.
    // The raw vector is used as the impulse. For (-3, 0) gravity becomes (-10, -10).
    gravity.x = if (x > 0f) 10f else -10f
    gravity.y = if (y > 0f) 10f else -10f
    val impulse = Vec2(x, y)
    elements.values.forEach { body ->
      body?.applyLinearImpulse(impulse, body.position)
    }
  }

  override fun destroy() {
    impulseProvider?.stop()
    impulseProvider?.setImpulseListener(null)
    // Bodies are destroyed inside the world before it is dropped; the walls go with the world
    // reference.
    started = false
    world?.let { w ->
      elements.values.forEach {
        it?.run { w.destroyBody(it) }
      }
    }
    world = null
    elements.clear()
    bgDrawable = null
  }

  override fun onDrawFrame(canvas: Canvas) {
    val world = world ?: return
    // Before start or after stop nothing is painted, not even the background, and the world does
    // not advance.
    if (!started) return
    bgDrawable?.let {
      // The scale and translation are undone in reverse order, so elements are drawn on the
      // unscaled canvas.
      canvas.scale(bgScale, bgScale)
      canvas.translate(bgTx, bgTy)
      it.draw(canvas)
      canvas.translate(-bgTx, -bgTy)
      canvas.scale(1 / bgScale, 1 / bgScale)
    } ?: canvas.drawColor(bgColor)
    world.step(TIME_STEP, VELOCITY_ITERATIONS, POSITION_ITERATIONS)
    elements.entries.forEach { entry ->
      val drawable = entry.key?.drawable ?: return@forEach
      val body = entry.value ?: return@forEach
      // The body position marks the drawable's center. The canvas moves to that center, rotates by
      // the body angle and shifts back by half the size, so the drawable's top-left corner lands
      // in the right place. Each step is then reversed in the opposite order.
      val renderX = metersToPixels(body.position.x, BOX2D_SCALE_FACTOR) - drawable.intrinsicWidth / 2f
      val renderY = metersToPixels(body.position.y, BOX2D_SCALE_FACTOR) - drawable.intrinsicHeight / 2f
      val angle = body.angle
      val angleDegree = radiansToDegrees(angle) % 360
      with(canvas) {
        val translateX = renderX + drawable.intrinsicWidth / 2f
        val translateY = renderY + drawable.intrinsicHeight / 2f
        translate(translateX, translateY)
        rotate(angleDegree)
        translate(-(drawable.intrinsicWidth / 2f), -(drawable.intrinsicHeight / 2f))
        drawable.draw(canvas)
                translate((drawable.intrinsicWidth / 2f), (drawable.intrinsicHeight / 2f))
                rotate(-angleDegree)
                translate(-renderX - drawable.intrinsicWidth / 2f, -renderY - drawable.intrinsicHeight / 2f)
      }
    }
  }

  override fun onSurfaceChanged(width: Int, height: Int) {
    // A call with the same size does nothing. Walls are built only when the world is first created
    // and are not moved when the size later changes.
    if (this.width != width || this.height != height) {
      this.width = width
      this.height = height
      calculateBgTransformation()
      var world = this.world

      if (world == null) {
        world = World(Vec2(0f, 10f))
        this.world = world //gravity points down the screen, as y grows downwards
        val bodyDef = BodyDef()
        bodyDef.type = BodyType.STATIC
        val wallShape = PolygonShape()
        // setAsBox takes half-extents, so the top and bottom walls are 50 px half-thick and sit
        // just outside y = 0 and y = height. The side walls likewise sit just outside x = 0 and x
        // = width.
        val wallWidth = pixelsToMeters(this.width, BOX2D_SCALE_FACTOR)
        val wallHeight = pixelsToMeters(50f, BOX2D_SCALE_FACTOR)
        wallShape.setAsBox(wallWidth, wallHeight)
        val fixtureDef = FixtureDef().apply {
          shape = wallShape
          density = 0.5f
          friction = 0.3f
          restitution = 0.5f
        }
        bodyDef.position.set(0f, -wallHeight)
        world.createBody(bodyDef).createFixture(fixtureDef) //horizontal

        bodyDef.position.set(0f, wallHeight + pixelsToMeters(this.height, BOX2D_SCALE_FACTOR))
        world.createBody(bodyDef).createFixture(fixtureDef) //horizontal
        val wallWidth2 = pixelsToMeters(50f, BOX2D_SCALE_FACTOR)
        val wallHeight2 = pixelsToMeters(this.height, BOX2D_SCALE_FACTOR)
        val bodyDef2 = BodyDef().apply { type = BodyType.STATIC }
        val wallShape2 = PolygonShape()
        wallShape2.setAsBox(wallWidth2, wallHeight2)
        val fixtureDef2 = FixtureDef().apply {
          shape = wallShape2
          density = 0.5f
          friction = 0.3f
          restitution = 0.5f
        }
        bodyDef2.position.set(-wallWidth2, wallHeight2)
        world.createBody(bodyDef2).createFixture(fixtureDef2) //vertical

        bodyDef2.position.set(wallWidth2 + pixelsToMeters(this.width, BOX2D_SCALE_FACTOR), 0f)
        world.createBody(bodyDef2).createFixture(fixtureDef2) //vertical
      }

      // elements added before the world existed still need their bodies
      elements.entries.forEach {
        if (it.key != null && it.value == null) elements[it.key] = createBody(world, it.key!!)
      }
    }
  }

  fun removeAllElements() {
    val world = world
    if (world != null) {
      elements.values.forEach { body ->
        body?.let { world.destroyBody(it) }
      }
    }
    elements.clear()
  }

  fun removeElement(drawableElement: DrawableElement) {
    val body = elements[drawableElement]
    // An element that never got a body is simply removed from the map.
    if (body != null) world?.destroyBody(body)
    elements.remove(drawableElement)
  }

  fun setBackgroundColor(color: Int) {
    // bgColor is painted only when no background drawable is set.
    if (color != Color.TRANSPARENT) this.bgColor = color
  }

  fun setBgDrawable(background: Drawable?) {
    this.bgDrawable = background
    background?.setBounds(0, 0, background.intrinsicWidth, background.intrinsicHeight)
    // Without a size yet, the transform is computed later by onSurfaceChanged.
    if (width > 0 && height > 0) calculateBgTransformation()
  }

  override fun start() {
    started = true
    // The listener is set before the provider starts, and stop and destroy clear it after stopping
    // the provider.
    impulseProvider?.setImpulseListener { x, y -> impulse(x, y) }
    impulseProvider?.start()
  }

  override fun stop() {
    impulseProvider?.stop()
    impulseProvider?.setImpulseListener(null)
    started = false
  }
}
