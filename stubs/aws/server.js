// AWS stand-in for the tests and the README's start command: one HTTPS server on 127.0.0.1:18443.
// Cognito Identity (a sign-in service, so a plain stand-in: any pool, generated identities and dummy
// short-lived credentials), SNS (query protocol; platform endpoints and subscriptions kept in memory)
// and DynamoDB (handed on to dynalite, in memory). regions.xml routes the app's SDK here.
const https = require('https')
const fs = require('fs')
const path = require('path')
const crypto = require('crypto')
const { Readable } = require('stream')
const dynalite = require('dynalite')

const PORT = 18443
const dynamo = dynalite({ createTableMs: 0 }).listeners('request')[0]
const endpoints = new Map()      // EndpointArn -> { Token, Enabled, ... }
const subscriptions = new Map()  // SubscriptionArn -> { TopicArn, Endpoint }

function cognito (action, input) {
  const IdentityId = input.IdentityId || input.IdentityPoolId.split(':')[0] + ':' + crypto.randomUUID()
  if (action === 'GetId') return { IdentityId }
  if (action !== 'GetCredentialsForIdentity') return null
  const random = () => crypto.randomBytes(20).toString('hex')
  return { IdentityId, Credentials: { AccessKeyId: 'ASIA' + random().slice(0, 16).toUpperCase(), SecretKey: random(), SessionToken: random(), Expiration: Math.floor(Date.now() / 1000) + 3600 } }
}

class SnsError extends Error {
  constructor (status, code, message) { super(message); this.status = status; this.code = code }
}

function attributesOf (params) {
  const attributes = {}
  for (let i = 1; params.has(`Attributes.entry.${i}.key`); i++) attributes[params.get(`Attributes.entry.${i}.key`)] = params.get(`Attributes.entry.${i}.value`)
  return attributes
}

function endpoint (arn) {
  if (!endpoints.has(arn)) throw new SnsError(404, 'NotFound', 'Endpoint does not exist')
  return endpoints.get(arn)
}

const sns = {
  CreatePlatformEndpoint (params) {
    const Token = params.get('Token')
    const wanted = { Enabled: 'true', ...attributesOf(params), Token }
    if (params.has('CustomUserData')) wanted.CustomUserData = params.get('CustomUserData')
    for (const [arn, held] of endpoints) {
      if (held.Token !== Token) continue
      const same = Object.keys({ ...held, ...wanted }).every(key => held[key] === wanted[key])
      if (!same) throw new SnsError(400, 'InvalidParameter', `Invalid parameter: Token Reason: Endpoint ${arn} already exists with the same Token, but different attributes.`)
      return `<EndpointArn>${arn}</EndpointArn>`
    }
    const arn = params.get('PlatformApplicationArn').replace(':app/', ':endpoint/') + '/' + crypto.randomUUID()
    endpoints.set(arn, wanted)
    return `<EndpointArn>${arn}</EndpointArn>`
  },
  GetEndpointAttributes (params) {
    const entries = Object.entries(endpoint(params.get('EndpointArn')))
    return '<Attributes>' + entries.map(([key, value]) => `<entry><key>${key}</key><value>${value}</value></entry>`).join('') + '</Attributes>'
  },
  SetEndpointAttributes (params) {
    Object.assign(endpoint(params.get('EndpointArn')), attributesOf(params))
    return ''
  },
  Subscribe (params) {
    const TopicArn = params.get('TopicArn')
    if (params.get('Protocol') === 'application') endpoint(params.get('Endpoint'))
    const arn = TopicArn + ':' + crypto.randomUUID()
    subscriptions.set(arn, { TopicArn, Endpoint: params.get('Endpoint') })
    return `<SubscriptionArn>${arn}</SubscriptionArn>`
  }
}

function snsAnswer (body) {
  const params = new URLSearchParams(body)
  const action = params.get('Action')
  const ns = 'xmlns="http://sns.amazonaws.com/doc/2010-03-31/"'
  const meta = `<ResponseMetadata><RequestId>${crypto.randomUUID()}</RequestId></ResponseMetadata>`
  try {
    if (!sns[action]) throw new SnsError(400, 'InvalidAction', `Unknown action ${action}`)
    const result = sns[action](params)
    return [200, `<${action}Response ${ns}><${action}Result>${result}</${action}Result>${meta}</${action}Response>`]
  } catch (e) {
    if (!(e instanceof SnsError)) throw e
    return [e.status, `<ErrorResponse ${ns}><Error><Type>Sender</Type><Code>${e.code}</Code><Message>${e.message}</Message></Error><RequestId>${crypto.randomUUID()}</RequestId></ErrorResponse>`]
  }
}

function handle (req, res) {
  const target = req.headers['x-amz-target'] || ''
  if (target.startsWith('DynamoDB_')) return dynamo(req, res)
  let body = ''
  req.on('data', chunk => { body += chunk })
  req.on('end', () => {
    if (target.startsWith('AWSCognitoIdentityService.')) {
      const answer = cognito(target.split('.')[1], JSON.parse(body || '{}'))
      res.writeHead(answer ? 200 : 400, { 'Content-Type': 'application/x-amz-json-1.1' })
      return res.end(JSON.stringify(answer || { __type: 'UnknownOperationException' }))
    }
    const [status, xml] = snsAnswer(body)
    res.writeHead(status, { 'Content-Type': 'text/xml' })
    res.end(xml)
  })
}

// Sends one DynamoDB call straight to dynalite's handler, with no socket.
function dynamoCall (operation, input) {
  return new Promise(resolve => {
    const req = Readable.from([JSON.stringify(input)])
    Object.assign(req, { method: 'POST', url: '/' })
    req.headers = { 'x-amz-target': 'DynamoDB_20120810.' + operation, 'content-type': 'application/x-amz-json-1.0', 'x-amz-date': '20260101T000000Z',
      authorization: 'AWS4-HMAC-SHA256 Credential=stand-in/20260101/eu-west-1/dynamodb/aws4_request, SignedHeaders=host, Signature=0' }
    dynamo(req, { statusCode: 200, setHeader () {}, end: resolve })
  })
}

async function main () {
  const key = (name, type) => ({ AttributeName: name, AttributeType: type })
  const throughput = { ReadCapacityUnits: 5, WriteCapacityUnits: 5 }
  await dynamoCall('CreateTable', { TableName: 'TipsTable', ProvisionedThroughput: throughput,
    AttributeDefinitions: [key('Type', 'S'), key('MonthDayMatchNb', 'N')],
    KeySchema: [{ AttributeName: 'Type', KeyType: 'HASH' }, { AttributeName: 'MonthDayMatchNb', KeyType: 'RANGE' }] })
  await dynamoCall('CreateTable', { TableName: 'MsgTable', ProvisionedThroughput: throughput,
    AttributeDefinitions: [key('Type', 'S')], KeySchema: [{ AttributeName: 'Type', KeyType: 'HASH' }] })
  const pfx = fs.readFileSync(path.join(__dirname, 'localhost.p12'))
  https.createServer({ pfx, passphrase: 'standin' }, handle).listen(PORT, '127.0.0.1', () => console.log(`AWS stand-in on https://localhost:${PORT}`))
}

main()
