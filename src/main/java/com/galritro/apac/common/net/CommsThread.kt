package com.galritro.apac.common.net

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.galritro.apac.common.db.CommonDatabase
import com.galritro.apac.common.db.model.Config
import com.galritro.apac.common.device.Utils
import com.galritro.apac.common.settings.EndPoints
import com.rabbitmq.client.AMQP
import com.rabbitmq.client.BuiltinExchangeType
import com.rabbitmq.client.Channel
import com.rabbitmq.client.Connection
import com.rabbitmq.client.ConnectionFactory
import org.json.JSONObject
import timber.log.Timber
import java.util.Collections
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The AMQP connection to the back end (stubs/backend declares the same topology):
 *
 * - Device -> server: the durable topic exchanges NGT and MDM. A message goes to the exchange its
 *   `exchangeName` header names (default NGT) with its routing key, e.g. `<app>.reg`,
 *   `<app>.config`, `<app>.de`, `ewd.fesync`; its headers become the AMQP headers, with `messageId`
 *   and `deviceId` added when missing.
 * - Server -> device: the durable topic exchange DEVICE. Each device has its own durable queue
 *   `device.<device id>` (dropped after 7 unused days), bound to DEVICE with the key `<device id>`
 *   and with every key given to addBinding (e.g. `ewd.<device id>`); the server answers a device by
 *   publishing to DEVICE with one of those keys.
 * - Config: the answer to a config request has messageType `welnorix.config` and the JSON body
 *   {RecordType: "CONFIG", DeviceId, Services: [{Code, Environment?, Config: {key: value}}]}; each
 *   entry is stored as Config(environment = Environment or the current one, scope = Code, key,
 *   value, source REMOTE) before the message goes on to the notify.
 *
 * Broker host and port: EndPoints. On connecting the device announces itself (REG) and the notify
 * hears onConnect; a lost connection is retried every RETRY_MS. Messages published while
 * disconnected wait and go out on the next connection.
 */
class CommsThread(val app: Context, val notify: CommsNotify) : HandlerThread("CommsThread"), CommsPublisher {

    var db: CommonDatabase? = CommonDatabase.get(app)
    var handler: Handler? = null
    var consumeChannel: Channel? = null

    private val utils = Utils(app)
    private var connection: Connection? = null
    private var publishChannel: Channel? = null
    private var queueName: String? = null
    private val pending = ConcurrentLinkedQueue<CommsMessage>()
    private val bindings: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())

    override fun onLooperPrepared() {
        handler = Handler(looper) { msg -> handle(msg); true }
        CommonNotify.setPublisher(this)
        notify.onInit(this)
        handler?.sendEmptyMessage(CONNECT)
    }

    /**
     * Drops the connection and connects again, e.g. after a registration or a region change.
     */
    fun reconnect() {
        handler?.sendEmptyMessage(RESTART)
    }

    override fun publish(msg: CommsMessage) {
        pending.add(msg)
        handler?.sendEmptyMessage(FLUSH)
    }

    override fun addBinding(routingKey: String) {
        bindings.add(routingKey)
        handler?.obtainMessage(BIND, routingKey)?.sendToTarget()
    }

    /**
     * Called by the consumer for each message the back end sends.
     */
    fun fireOnMessage(msg: CommsMessage) {
        if (msg.headers?.get(CommsConstants.AMQP_MESSAGE_TYPE)?.toString()?.lowercase() == "welnorix.config") {
            storeConfig(msg)
        }
        notify.onMessage(msg)
    }

    private fun handle(msg: Message) {
        when (msg.what) {
            CONNECT -> if (!isConnected()) connect()
            // A shutdown signal of a channel that was already replaced is ignored.
            RECONNECT -> if (!isConnected() || publishChannel?.isOpen != true) {
                disconnect()
                connect()
            }
            RESTART -> {
                disconnect()
                connect()
            }
            FLUSH -> flush()
            BIND -> if (isConnected()) bind(msg.obj as String)
        }
    }

    private fun isConnected(): Boolean = connection?.isOpen == true && consumeChannel?.isOpen == true

    private fun connect() {
        var conn: Connection? = null
        try {
            val factory = ConnectionFactory().apply {
                host = EndPoints.amqpHost()
                port = EndPoints.amqpPort()
                username = EndPoints.amqpUser()
                password = EndPoints.amqpPassword()
                connectionTimeout = 5000
                isAutomaticRecoveryEnabled = false
            }
            conn = factory.newConnection("device ${utils.deviceImei()}")
            val consume = conn.createChannel()
            val publishing = conn.createChannel()
            for (exchange in listOf(CommsConstants.EXCHANGE_NGT, CommsConstants.EXCHANGE_MDM, EXCHANGE_DEVICE)) {
                consume.exchangeDeclare(exchange, BuiltinExchangeType.TOPIC, true)
            }
            val deviceId = utils.deviceImei() ?: ""
            val queue = "device.$deviceId"
            consume.queueDeclare(queue, true, false, false, mapOf<String, Any>("x-expires" to QUEUE_EXPIRES_MS))
            connection = conn
            consumeChannel = consume
            publishChannel = publishing
            queueName = queue
            bind(deviceId)
            synchronized(bindings) { bindings.toList() }.forEach { bind(it) }
            consume.basicConsume(queue, true, CommsConsumer(this))
            Timber.i("AMQP connected to ${EndPoints.amqpHost()}:${EndPoints.amqpPort()}, queue $queue")
        } catch (e: Exception) {
            Timber.e("AMQP connection failed: $e")
            // A connection that failed half-way is dropped here; disconnect() drops a complete one.
            if (connection == null) conn?.abort()
            disconnect()
            handler?.sendEmptyMessageDelayed(CONNECT, RETRY_MS)
            return
        }
        publish(CommonProtocol(app).registrationReq())
        try {
            notify.onConnect(true)
        } catch (e: Exception) {
            Timber.e("onConnect failed: $e")
        }
        flush()
    }

    private fun disconnect() {
        val conn = connection ?: return
        connection = null
        consumeChannel = null
        publishChannel = null
        try {
            if (conn.isOpen) conn.close()
        } catch (e: Exception) {
            Timber.d("Closing the AMQP connection: $e")
        }
        notify.onDisconnect()
    }

    private fun bind(routingKey: String) {
        try {
            consumeChannel?.queueBind(queueName, EXCHANGE_DEVICE, routingKey)
        } catch (e: Exception) {
            Timber.e("Binding $routingKey failed: $e")
        }
    }

    private fun flush() {
        val channel = publishChannel ?: return
        while (isConnected()) {
            val msg = pending.peek() ?: return
            try {
                val headers = HashMap<String, Any?>(msg.headers ?: emptyMap())
                headers.putIfAbsent(CommsConstants.AMQP_MESSAGE_ID, msg.id)
                headers.putIfAbsent(CommsConstants.AMQP_DEVICE_ID, utils.deviceImei())
                val props = AMQP.BasicProperties.Builder()
                    .messageId(msg.id)
                    .contentType(headers[CommsConstants.AMQP_MESSAGE_FORMAT]?.toString())
                    .deliveryMode(2)
                    .headers(headers)
                    .build()
                val exchange = headers[CommsConstants.AMQP_EXCHANGE_NAME]?.toString() ?: CommsConstants.EXCHANGE_NGT
                channel.basicPublish(exchange, msg.routingKey ?: "", props, msg.body ?: ByteArray(0))
                pending.poll()
            } catch (e: Exception) {
                Timber.e("Publishing ${msg.routingKey} failed: $e")
                handler?.sendEmptyMessage(RECONNECT)
                return
            }
        }
    }

    private fun storeConfig(msg: CommsMessage) {
        try {
            val services = JSONObject(String(msg.body ?: return)).optJSONArray("Services") ?: return
            val currentEnv = utils.environment()
            val configs = ArrayList<Config>()
            for (i in 0 until services.length()) {
                val service = services.getJSONObject(i)
                val values = service.optJSONObject("Config") ?: continue
                val env = service.optString("Environment", currentEnv)
                for (key in values.keys()) {
                    val value = if (values.isNull(key)) null else values.get(key).toString()
                    configs.add(Config(env, key, value, service.getString("Code"), "REMOTE"))
                }
            }
            db?.configDao()?.add(configs)
            Timber.i("Stored ${configs.size} config values")
            configChangeNotify.toList().forEach { it.onConfigChanged(configs) }
        } catch (e: Exception) {
            Timber.e("Bad config message: $e")
        }
    }

    companion object {
        const val CONNECT = 1
        const val RECONNECT = 2
        const val RESTART = 3
        const val FLUSH = 4
        const val BIND = 5

        const val EXCHANGE_DEVICE = "DEVICE"
        const val RETRY_MS = 5000L
        const val QUEUE_EXPIRES_MS = 7 * 24 * 3600 * 1000
    }
}
