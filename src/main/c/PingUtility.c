/*
 * The native side of NetworkSettings.PingUtility (Linux): one ICMP echo request to an address over
 * a raw socket, then a wait of about a second for that address's echo reply.
 * Returns 1 when the address answers (in use), 0 when nothing answers, and for its failures the
 * codes that AssignIPDlg names: -3 raw socket, -4 address not found, -5 waiting, -6 send,
 * -7 receive, -8 close, -9 memory.
 */
#include <jni.h>
#include <netdb.h>
#include <netinet/in.h>
#include <netinet/ip.h>
#include <netinet/ip_icmp.h>
#include <poll.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <unistd.h>

#define PACKET_SIZE 64
#define WAIT_MS 1000

static unsigned short checksum(const unsigned char *data, int len)
{
    unsigned long sum = 0;
    int i;
    for (i = 0; i + 1 < len; i += 2)
        sum += (data[i] << 8) | data[i + 1];
    if (len & 1)
        sum += data[len - 1] << 8;
    while (sum >> 16)
        sum = (sum & 0xFFFF) + (sum >> 16);
    return htons((unsigned short)~sum);
}

static long now_ms(void)
{
    struct timeval tv;
    gettimeofday(&tv, NULL);
    return tv.tv_sec * 1000L + tv.tv_usec / 1000;
}

JNIEXPORT jint JNICALL Java_NetworkSettings_PingUtility_icmp_1echo(JNIEnv *env, jobject obj, jstring address)
{
    struct addrinfo hints, *res;
    struct sockaddr_in to;
    struct icmphdr *icmp;
    unsigned char *packet;
    unsigned short id = (unsigned short)(getpid() ^ (now_ms() & 0xFFFF));
    long deadline;
    int s, rc, result = 0;
    const char *host = (*env)->GetStringUTFChars(env, address, NULL);

    memset(&hints, 0, sizeof hints);
    hints.ai_family = AF_INET;
    rc = getaddrinfo(host, NULL, &hints, &res);
    (*env)->ReleaseStringUTFChars(env, address, host);
    if (rc != 0)
        return -4;
    memcpy(&to, res->ai_addr, sizeof to);
    freeaddrinfo(res);

    s = socket(AF_INET, SOCK_RAW, IPPROTO_ICMP);
    if (s < 0)
        return -3;
    packet = calloc(1, PACKET_SIZE);
    if (packet == NULL) {
        close(s);
        return -9;
    }
    icmp = (struct icmphdr *)packet;
    icmp->type = ICMP_ECHO;
    icmp->un.echo.id = htons(id);
    icmp->un.echo.sequence = htons(1);
    icmp->checksum = checksum(packet, PACKET_SIZE);
    if (sendto(s, packet, PACKET_SIZE, 0, (struct sockaddr *)&to, sizeof to) < 0) {
        free(packet);
        close(s);
        return -6;
    }

    deadline = now_ms() + WAIT_MS;
    while (result == 0 && now_ms() < deadline) {
        unsigned char buf[1500];
        struct sockaddr_in from;
        socklen_t fromlen = sizeof from;
        struct pollfd pfd;
        ssize_t len;
        int n;

        pfd.fd = s;
        pfd.events = POLLIN;
        n = poll(&pfd, 1, (int)(deadline - now_ms()));
        if (n < 0) {
            result = -5;
            break;
        }
        if (n == 0)
            break;
        len = recvfrom(s, buf, sizeof buf, 0, (struct sockaddr *)&from, &fromlen);
        if (len < 0) {
            result = -7;
            break;
        }
        if (from.sin_addr.s_addr == to.sin_addr.s_addr && len >= (((struct iphdr *)buf)->ihl * 4) + 8) {
            struct icmphdr *reply = (struct icmphdr *)(buf + ((struct iphdr *)buf)->ihl * 4);
            if (reply->type == ICMP_ECHOREPLY && reply->un.echo.id == htons(id))
                result = 1;
        }
    }
    free(packet);
    if (close(s) < 0)
        return -8;
    return result;
}
